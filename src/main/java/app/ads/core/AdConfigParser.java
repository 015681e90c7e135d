/*
 * Keeps a string-to-string config map parsed from JSON and answers lookups with an empty string
 * when a key is missing. loadValues replaces the map only when the parsed result holds a required
 * key. While values is null, getValue returns "" for every key, and getDefaultValue and
 * getFallbackValue read fixed keys through it.
 */
package app.ads.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import app.cache.image.ConfigCache;

public class AdConfigParser
{
	public HashMap<String, String> values = null;

	public String getDefaultValue()
	{
		return getValue(HexDecryptUtils.decrypt(new byte[] {}, 95));
	}

	/**
	 *根据key获取value，不存在时返回空字符串
	 */
	public String getValue(String key)
	{
		// A null map is treated the same as a missing entry.
		String value = values == null ? null : values.get(key);
		if (value == null)
			value = "";

		return value;
	}


	public String getFallbackValue()
	{
		return getValue(HexDecryptUtils.decrypt(new byte[] {}, 87));
	}



	/**
	 *解析配置，包含必需的key时保存并返回true
	 */
	public boolean loadValues(String json)
	{
		HashMap<String, String> temp = ConfigCache.parseJsonMap(json);
		// When the required key is absent, the earlier values stay in place.
		if (temp.containsKey(Base64DecryptUtils.decrypt(new byte[] {}, 120)))
		{
			values = temp;
			return true;
        }
		else
		   return false;
	}
}
