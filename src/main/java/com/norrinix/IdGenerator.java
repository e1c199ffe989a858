/*
 * Builds an id from a 14-digit local timestamp, a random UUID and an 8-digit random number, joined
 * by hyphens. The formatter is kept per thread because SimpleDateFormat must not be shared across
 * threads.
 */
package com.norrinix;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

/**
 * Id生成器
 */
public class IdGenerator {
	
	public static ThreadLocal<DateFormat> timestampFormat = new ThreadLocal<DateFormat>(){
        @Override
        public DateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMddHHmmss");
        }
    };
	
    /**
     * 生成的规则：时间戳 + '-' + UUID + '-' + 8位随机数
     * @return id
     */
    public static String generateUniqueId(){
        StringBuffer sb = new StringBuffer(timestampFormat.get().format(new Date()));
        sb.append("-").append(UUID.randomUUID().toString());
        // nextInt(99999999) yields 0 to 99999998, zero-padded to 8 digits; for example, 42 becomes
        // "00000042".
        sb.append("-").append(String.format("%08d",new Random().nextInt(99999999)));
        return sb.toString();
    }
}
