package com.norrinix.loader;

/**
 * Values are string codes, not ints. App categories vary the middle digits and end in 01, from
 * 100101 to 102201. Game categories share the 1023 prefix and vary the last two digits, from
 * 102301 to 102318. 105001 and 105002 are the defaults for an app or a game with no closer
 * category. Each code is unique in this interface, so a code alone identifies its category.
 */
public interface AppCategory {
    /**
     * 应用分类 - 书籍
     */
    String CATEGORY_BOOKS = "100101";

    /**
     * 应用分类 - 健康美容
     */
    String CATEGORY_HEALTHY_AND_BODY_BUILDING = "100201";

    /**
     * 应用分类 - 图片视频
     */
    String CATEGORY_PHOTO_AND_VIDEO = "100301";

    /**
     * 应用分类 - 商务
     */
    String CATEGORY_BUSINESS = "100401";

    /**
     * 应用分类 - 生活时尚
     */
    String CATEGORY_LIFE_AND_FASHION = "100501";

    /**
     * 应用分类 - 效率
     */
    String CATEGORY_EFFICIENCY = "100601";

    /**
     * 应用分类 - 商品指南
     */
    String CATEGORY_COMMODITY_GUIDE = "100701";

    /**
     * 应用分类 - 医药
     */
    String CATEGORY_MEDICINE = "100801";

    /**
     * 应用分类 - 参考
     */
    String CATEGORY_REFERENCE = "100901";

    /**
     * 应用分类 - 教育
     */
    String CATEGORY_EDUCATION = "101001";

    /**
     * 应用分类 - 音乐
     */
    String CATEGORY_MUSIC= "101101";

    /**
     * 应用分类 - 社交
     */
    String CATEGORY_SOCIALITY = "101201";

    /**
     * 应用分类 - 娱乐
     */
    String CATEGORY_ENTERTAINMENT = "101301";

    /**
     * 应用分类 - 交通导航
     */
    String CATEGORY_TRAFFIC_AND_NAVIGATION = "101401";

    /**
     * 应用分类 - 体育
     */
    String CATEGORY_SPORTS = "101501";

    /**
     * 应用分类 - 金融
     */
    String CATEGORY_FINANCE = "101601";

    /**
     * 应用分类 - 新闻
     */
    String CATEGORY_NEWS = "101701";

    /**
     * 应用分类 - 旅游
     */
    String CATEGORY_TOURISM = "101801";

    /**
     * 应用分类 - 餐饮美食
     */
    String CATEGORY_FOOD_AND_DRINK = "101901";

    /**
     * 应用分类 - 工具
     */
    String CATEGORY_TOOLS = "102001";

    /**
     * 应用分类 - 天气
     */
    String CATEGORY_WEATHER= "102101";

    /**
     * 应用分类 - 报刊杂志
     */
    String CATEGORY_NEWSPAPERS_AND_MAGAZINES = "102201";

    /**
     * 游戏分类 - 动作
     */
    String CATEGORY_ACTION_GAMES = "102301";

    /**
     * 游戏分类 - 冒险
     */
    String CATEGORY_ADVENTURE_GAMES = "102302";

    /**
     * 游戏分类 - 街机
     */
    String CATEGORY_ARCADE_GAMES = "102303";

    /**
     * 游戏分类 - 桌面
     */
    String CATEGORY_DESKTOP_GAMES = "102304";

    /**
     * 游戏分类 - 扑克
     */
    String CATEGORY_POKER_GAMES = "102305";

    /**
     * 游戏分类 - 休闲娱乐
     */
    String CATEGORY_PLAYGROUND_GAMES = "102306";

    /**
     * 游戏分类 - 掷骰子
     */
    String CATEGORY_DICE_GAMES = "102307";

    /**
     * 游戏分类 - 教育
     */
    String CATEGORY_EDUCATIONAL_GAMES = "102308";

    /**
     * 游戏分类 - 家庭
     */
    String CATEGORY_HOME_GAMES = "102309";

    /**
     * 游戏分类 - 音乐
     */
    String CATEGORY_MUSIC_GAMES = "102310";

    /**
     * 游戏分类 - 益智
     */
    String CATEGORY_INTELLIGENCE_GAMES = "102311";

    /**
     * 游戏分类 - 赛车
     */
    String CATEGORY_RACING_GAMES = "102312";

    /**
     * 游戏分类 - 角色扮演
     */
    String CATEGORY_RPG = "102313";

    /**
     * 游戏分类 - 模拟
     */
    String CATEGORY_ANALOG_GAMES = "102314";

    /**
     * 游戏分类 - 体育
     */
    String CATEGORY_SPORTS_GAMES = "102315";

    /**
     * 游戏分类 - 策略
     */
    String CATEGORY_STRATEGY_GAMES = "102316";

    /**
     * 游戏分类 - 小游戏
     */
    String CATEGORY_SMALL_GAMES = "102317";

    /**
     * 游戏分类 - 文字
     */
    String CATEGORY_WORD_GAMES = "102318";

    /**
     * 应用分类 - 默认应用分类
     */
    String CATEGORY_OTHER_APP = "105001";

    /**
     * 游戏分类 - 默认游戏分类
     */
    String CATEGORY_OTHER_GAMES = "105002";
}
