/*
 * Tests the request rules of ad positions built from hand-made JSON. position parses a position
 * through ReaperConfigHelper.parsePosArray and caches it, source builds each adsense entry, and
 * order drains an AdPolicy into the sequence of source names, with parallel groups shown as
 * groupN. Policy tests call AdRequestPolicyManager.createAdRequestPolicy directly. Failure tests
 * go through the load manager with loadFailing, which advances the main looper and expects
 * onFailed with a non-empty request id. Sources such as nosuch match no ad SDK wrapper, so a
 * request that gets past the checks still fails, and its message names the sources that were
 * asked.
 */
package com.norrinix.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norrinix.AdInfo2;
import com.norrinix.AdPolicy;
import com.norrinix.AdPosConfig;
import com.norrinix.AdPosition;
import com.norrinix.AdRequestPolicyManager;
import com.norrinix.DisplayFrequencyPos;
import com.norrinix.LogUtil;
import com.norrinix.ReaperConfigCache;
import com.norrinix.ReaperConfigHelper;
import com.norrinix.config.ReaperAdSenseCollection;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.ReaperInit;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rules an ad request rests on: which sources a position's policy hands out and in what order,
 * and the checks that end a request in the host listener's onFailed before any source is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestRulesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReaperAdSDK.init(app, "demo", "demokey");
        shadowOf(Looper.getMainLooper()).idle();
        // The static flag is reset so new-user protection starts enforced in every test, whatever
        // an earlier test changed.
        AdCacheManager.ignoreNewProtect = false;
    }

    /**
     * The adsense id joins name, priority and weight, so two sources with the same name but
     * different settings stay distinct. Every source has the native_feed type.
     */
    private static String source(String name, String priority, String wei) {
        return "{\"adsense_uni_id\":\"" + name + priority + wei + "\",\"ads_name\":\"" + name
                + "\",\"ads_adv_type\":\"native_feed\",\"priority\":\"" + priority + "\",\"wei\":\"" + wei
                + "\",\"ads_appid\":\"1\",\"ads_posid\":\"slot_" + name + "\",\"expire_time\":\"1800\"}";
    }

    private AdPosition position(String posId, String extra, String... sources) {
        return position(posId, false, extra, sources);
    }

    private AdPosition position(String posId, boolean newUser, String extra, String... sources) {
        // extra is spliced in as raw JSON members and must end with a comma. Every position here
        // has adv_type original_adv, which the new-user test relies on.
        String json = "{\"pos_id\":\"" + posId + "\",\"adv_type\":\"original_adv\"," + extra
                + "\"adsenses\":[" + String.join(",", sources) + "]}";
        ArrayList<AdPosition> parsed = new ArrayList<>();
        ReaperConfigHelper.parsePosArray(app, parsed, JSON.parseArray("[" + json + "]"), newUser);
        AdPosition pos = parsed.get(0);
        ReaperConfigCache.getInstance().cacheAdvPos(pos);
        return pos;
    }

    private static List<String> order(AdPolicy policy) {
        List<String> names = new ArrayList<>();
        while (policy.hasNext()) {
            AdPosConfig sense = policy.next();
            // A parallel group is recorded as "group" plus its size; for example, two priority-1
            // sources give group2.
            names.add(sense instanceof ReaperAdSenseCollection
                    ? "group" + ((ReaperAdSenseCollection) sense).getAdSenses().size() : sense.adsName);
        }
        return names;
    }

    /** Loads a native ad of the position through the load manager and returns {requestId, message}. */
    private String[] loadFailing(String posId) {
        return loadFailing(posId, Duration.ZERO);
    }

    private String[] loadFailing(String posId, Duration wait) {
        final String[] failure = new String[2];
        // Any loaded ad fails the test; onFailed stores the request id and message for the caller.
        ReaperAdSDK.getLoadManager().loadNativeAd(new ReaperAdSpace(posId), new NativeAdListener() {
            @Override
            public void onAdLoadedNative(List<NativeAdCallBack> list) {
                throw new AssertionError("no ad expected for " + posId);
            }

            @Override
            public void onFailed(String requestId, String errMsg) {
                failure[0] = requestId;
                failure[1] = errMsg;
            }
        });
        // idleFor advances simulated time for the timeout cases, and the idle after it runs
        // anything that was posted as a result. With Duration.ZERO only the idle matters.
        shadowOf(Looper.getMainLooper()).idleFor(wait);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("onFailed for " + posId, failure[0]);
        assertFalse(failure[0].isEmpty());
        return failure;
    }

    @Test
    public void sourcesComeInPriorityOrderAndLoopRotates() {
        // The sources are given out of order: c, then a, then b. First exposure sorts them by
        // priority 1, 2, 3 and gives the same order every time a policy is created.
        AdPosition first = position("order_first", "\"adv_exposure\":\"first\",",
                source("c", "3", "1"), source("a", "1", "1"), source("b", "2", "1"));
        List<String> expected = java.util.Arrays.asList("a", "b", "c");
        assertEquals(expected, order(AdRequestPolicyManager.createAdRequestPolicy(app, first, first.getAdSenses(), null)));
        assertEquals(expected, order(AdRequestPolicyManager.createAdRequestPolicy(app, first, first.getAdSenses(), null)));

        // With loop exposure each new policy starts one source further on: the first starts at a,
        // the next at b.
        AdPosition loop = position("order_loop", "\"adv_exposure\":\"loop\",",
                source("a", "1", "1"), source("b", "2", "1"));
        AdPolicy firstRound = AdRequestPolicyManager.createAdRequestPolicy(app, loop, loop.getAdSenses(), null);
        assertEquals("a", firstRound.next().adsName);
        AdPolicy nextRound = AdRequestPolicyManager.createAdRequestPolicy(app, loop, loop.getAdSenses(), null);
        assertEquals("b", nextRound.next().adsName);
    }

    @Test
    public void parallelGroupsAndProbabilityPickOnePerPriority() {
        // pol type 2 puts sources of the same priority into one parallel group: a and b at
        // priority 1 become group2, and c follows alone.
        AdPosition parallel = position("parallel", "\"adv_exposure\":\"first\",\"pol\":{\"type\":\"2\"},",
                source("a", "1", "10"), source("b", "1", "20"), source("c", "2", "1"));
        assertEquals(java.util.Arrays.asList("group2", "c"),
                order(AdRequestPolicyManager.createAdRequestPolicy(app, parallel, parallel.getAdSenses(), null)));

        // a weight of 0 never wins the draw, so the other source of that priority is always asked
        AdPosition probability = position("probability",
                "\"adv_exposure\":\"first\",\"adv_req_order\":\"PROBABILITY\",",
                source("a", "1", "0"), source("b", "1", "5"), source("c", "2", "1"));
        // Five rounds guard against a lucky draw. With weight 0 against 5, b must win every round,
        // and c at priority 2 always follows.
        for (int i = 0; i < 5; i++) {
            assertEquals(java.util.Arrays.asList("b", "c"),
                    order(AdRequestPolicyManager.createAdRequestPolicy(app, probability, probability.getAdSenses(), null)));
        }
    }

    @Test
    public void aHeldBidWinsOverALowerPricedAnswer() {
        AdPosition pos = position("hold", "\"adv_exposure\":\"first\",", source("a", "1", "1"), source("b", "2", "1"));
        AdPolicy policy = AdRequestPolicyManager.createAdRequestPolicy(app, pos, pos.getAdSenses(), null);
        // The first source, a, gets a bidding price of 100 and a base price of -1, the same base
        // price the bidding source in the parallel group test gets. The policy then holds its ads.
        AdPosConfig held = policy.next();
        held.updateBiddingPrice(100);
        held.basePrice = "-1";
        List<AdInfo2> heldAds = Collections.singletonList(new AdInfo2());
        policy.addHoldAd(held, heldAds);

        AdInfo2 cheaper = new AdInfo2();
        cheaper.setAdSense(policy.next());
        cheaper.setBasePrice(50);
        // The answer of 50 from the next source, b, is below the held 100, so processHoldAd must
        // return the very same held list.
        assertSame(heldAds, policy.processHoldAd(app, Collections.singletonList(cheaper)));
    }

    @Test
    public void aBiddingSourceOfAParallelGroupIsHeldAndNotRanked() {
        AdPosition pos = position("parallel_bidding", "\"adv_exposure\":\"first\",\"pol\":{\"type\":\"2\"},",
                source("a", "1", "20"), source("b", "1", "10"));
        ReaperAdSenseCollection group = (ReaperAdSenseCollection)
                AdRequestPolicyManager.createAdRequestPolicy(app, pos, pos.getAdSenses(), null).next();
        // The order inside the group is not fixed, so the bidding source is picked out by its
        // weight of 20.
        AdPosConfig bidding = "20".equals(group.getAdSenses().get(0).wei) ? group.getAdSenses().get(0) : group.getAdSenses().get(1);
        bidding.basePrice = "-1";

        // A success from that source alone must leave no winners and put the group in WAITING, not
        // rank it.
        group.onSuccess(app, bidding, Collections.singletonList(new AdInfo2()));
        assertTrue(group.getWinnerInfos().isEmpty());
        assertEquals(ReaperAdSenseCollection.CheckResult.WAITING, group.getCheckResult());
    }

    @Test
    public void noSourceOrFailingSourcesEndInOnFailedWithTheRequestId() {
        // An unknown position fails, and so does a position whose sources all fail. The second
        // failure has a different request id and a message naming the last source tried, nosuch2.
        String[] unknown = loadFailing("no_such_pos");
        position("no_sdk", "\"adv_exposure\":\"first\",", source("nosuch", "1", "1"), source("nosuch2", "2", "1"));
        String[] allFail = loadFailing("no_sdk");
        assertNotEquals(unknown[0], allFail[0]);
        assertTrue(allFail[1], allFail[1].contains("nosuch2"));
    }

    @Test
    public void newUserProtectionAndDisplayFrequencyStopTheRequest() {
        // A new_protect_day of 30 keeps the just-initialized app in new-user protection, so the
        // request stops with "new user protect". After ignoreNoviceProtection(true) the request
        // reaches the source and fails on nosuch.
        position("protected", "\"adv_exposure\":\"first\",\"new_protect_day\":\"30\",", source("nosuch", "1", "1"));
        assertTrue(loadFailing("protected")[1].contains("new user protect"));
        ReaperInit.getReaperApi().ignoreNoviceProtection(true);
        assertTrue(loadFailing("protected")[1].contains("nosuch"));

        position("capped", "\"adv_exposure\":\"first\",\"show_days\":\"1\",", source("nosuch", "1", "1"));
        long now = System.currentTimeMillis();
        // With show_days 1 in the position and a display frequency record for capped created at
        // the current time, the request must end with the daily maximum message.
        ReaperConfigCache.getInstance().cacheDisplayFrequencyPos(DisplayFrequencyPos.create("capped", now, now, 1, 1));
        assertTrue(loadFailing("capped")[1].contains("maximum number of displays per day"));
    }

    @Test
    public void theNewUserPositionOfTheAdTypeJoinsTheRequest() {
        // new_user_pos_ids hold one position per ad type, under the ad type's name
        position("original_adv", true, "\"adv_exposure\":\"first\",", source("nosuch_new", "1", "1"));
        position("regular", "\"adv_exposure\":\"loop\",", source("nosuch2", "1", "1"));
        String message = loadFailing("regular")[1];
        assertTrue(message, message.contains("nosuch_new") && message.contains("nosuch2"));
    }

    @Test
    public void aSilentSourceTimesOutAndSoDoesTheWholeRequest() {
        // the GDT wrapper's debug switch: it arms its timer but never asks the SDK
        LogUtil.debugLogFlag = true;
        // Both the flag and the property are global, so the finally block restores them to keep
        // the guangdiantong wrapper from staying silent in later tests.
        ShadowSystemProperties.override("debug.reaper.guangdiantong.timeout", "true");
        try {
            position("source_timeout", "\"adv_exposure\":\"first\",\"ad_to\":\"100\",",
                    source("guangdiantong", "1", "1"));
            // An ad_to of 100 against 200 ms of simulated time lets the source's own timer fire.
            assertTrue(loadFailing("source_timeout", Duration.ofMillis(200))[1].contains("time out"));

            // the whole request's cm_to cuts the source's own 10 s short
            position("request_timeout", "\"adv_exposure\":\"first\",\"cm_to\":\"300\",\"ad_to\":\"10000\",",
                    source("guangdiantong", "1", "1"));
            // A cm_to of 300 ends the request by 400 ms while ad_to is 10000, so the message may
            // carry either wording of a timeout.
            String message = loadFailing("request_timeout", Duration.ofMillis(400))[1];
            assertTrue(message, message.contains("timeout") || message.contains("time out"));
        } finally {
            LogUtil.debugLogFlag = false;
            ShadowSystemProperties.override("debug.reaper.guangdiantong.timeout", "false");
        }
    }

    @Test
    public void aSourceWithAnEmptyPriorityStillGetsItsTurn() {
        // An empty priority string must not drop the source: b still follows a.
        AdPosition pos = position("empty_priority", "\"adv_exposure\":\"first\",",
                source("a", "1", "1"), source("b", "", "1"));
        assertEquals(java.util.Arrays.asList("a", "b"),
                order(AdRequestPolicyManager.createAdRequestPolicy(app, pos, pos.getAdSenses(), null)));
    }
}
