/*
 * Chooses one ad entry at random, weighted, from a JSON config holding an array of entry objects
 * and a parallel array of integer weights. It returns the chosen entry's ad id and offer id as a
 * pair. Every failure and every empty case yields the pair (-1, -1).
 */
package app.ads.selection;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Random;

import app.cache.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeightedSelector {

    /**
     * Returns (adId, offerId); either id is -1 when the chosen entry lacks it.
     */
    public static Pair<Integer,Integer> pickWeighted(String configJson){
        try {
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 254) + configJson);
            JSONObject config = new JSONObject(configJson);
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 71) + config);
            JSONArray ids = config.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 211));
            JSONArray weights = config.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 189));
            // The weight at index i belongs to the entry at index i, so the two arrays must match
            // in length. If either array is missing, optJSONArray gives null, the dereference
            // throws, and the catch returns (-1, -1).
            if (weights.length() != ids.length())
                throw new Exception(HexDecryptUtils.decrypt(new byte[]{}, 155));
            // An empty config gives the same (-1, -1) result as an error.
            if (ids.length() == 0) {
                return new Pair<>(-1, -1);
            }
            // A single entry is returned without reading its weight, so even a zero weight selects
            // it.
            if (ids.length() == 1) {
                JSONObject groupResult = ids.getJSONObject(0);

                int adId = groupResult.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 187), -1);
                int offerId = groupResult.optInt(HexDecryptUtils.decrypt(new byte[]{}, 204), -1);

                return new Pair<>(adId, offerId);
            }



            // Sums every weight, for example [2, 5, 3] totals 10.
            int totalWeight = 0;
            for (int i = 0; i < weights.length(); i++) totalWeight += weights.getInt(i);
            Random rand = new Random();

            // nextInt throws when totalWeight is 0 or negative, for example when all weights are
            // 0. The catch then turns that into (-1, -1).
            int random = rand.nextInt(totalWeight);
            LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 252) + totalWeight);
            LogUtils.logWithCallSite(Base64DecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 7) + random);
            int cumulative = 0;
            // Walks the running sums to map the random number to an entry. With weights [2, 5, 3],
            // values 0–1 pick index 0, 2–6 pick index 1 and 7–9 pick index 2. For example, random
            // 6 fails against cumulative 2, then passes against 7 and selects index 1. Each
            // entry's chance is its weight over the total.
            for (int i = 0; i < weights.length(); i++) {
                cumulative += weights.getInt(i);
                if (random < cumulative) {
                    // getJSONObject throws if the chosen element is not an object, which also ends
                    // in (-1, -1).
                    JSONObject groupResult = ids.getJSONObject(i);

                    int adId = groupResult.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 61), -1);
                    int offerId = groupResult.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 109), -1);

                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 27) + adId);
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 35) + offerId);
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 129) + i);
                    LogUtils.logWithCallSite(HexDecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 247) + weights.getInt(i));
                    return new Pair<>(adId, offerId);
                }
            }
        } catch (Exception e) {
            LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 31) + e.getMessage(), e);
        }
        // Reached after any caught exception, and also if the loop finishes without a pick.
        return new Pair<>(-1, -1);
    }
}
