/*
 * Holds the fields of a CD-key order request and mirrors them into a string-keyed params map,
 * whose JSON form toString returns. Either constructor fills the fields and the map, then calls
 * buildSign. buildSign sets the sign field from status, platform and codeType and stores it in the
 * same map. setSign afterwards touches only the field.
 */
package app.cdkey;

import app.ads.core.AdSlot;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CdKeyRequest
{
	/**
	 * The map that the JSON output is built from, holding each field's boxed value. In the map
	 * constructor this is the caller's own map, so later puts change it too.
	 */
	public Map<String, Object> params = new HashMap<>();

	public String orderId;

	public int channel;
	public String userName;
	public String packageName;
	public String appName;
	public String codeType;
	public int status;
	public int price;
	public int platform;
	public String extra;
	/**
	 * Both constructors overwrite this default.
	 */
	public int signType = 1;

	/**
	 * Only buildSign (when status is 0) and setSign assign this, so otherwise it stays null.
	 */
	public String sign;

	public CdKeyRequest(String orderId, int channel, String userName, String packageName, String appName,
	                    String codeType, int status,
	                    int price,
	                    int platform, String extra, boolean isOnlineMode)
	{
		this.orderId = orderId;
		this.channel = channel;
		this.userName = userName;
		this.packageName = packageName;
		this.appName = appName;
		this.codeType = codeType;
		this.status = status;
		this.price = price;
		this.platform = platform;
		this.extra = extra;
		// Online mode gives 0 and offline gives 1. For example, isOnlineMode true stores signType
		// 0 in both the field and the map.
		this.signType = !isOnlineMode ? 1 : 0;
		// Each field goes into params under its own key so that toString can emit them all.
		params.put(Base64DecryptUtils.decrypt(new byte[]
			{
			},
			187), this.orderId);
		params.put(HexDecryptUtils.decrypt(new byte[]
			{
			},
			150), this.channel);
		params.put(Base64DecryptUtils.decrypt(new byte[]
			{
			},
			171), this.userName);
		params.put(Base64DecryptUtils.decrypt(new byte[]
			{
			},
			105), this.packageName);
		params.put(HexDecryptUtils.decrypt(new byte[]
			{
			},
			17), this.appName);
		params.put(Base64DecryptUtils.decrypt(new byte[]
			{
			},
			89), this.codeType);
		params.put(HexDecryptUtils.decrypt(new byte[]
			{
			},
			145), this.status);
		params.put(Base64DecryptUtils.decrypt(new byte[]
			{
			},
			198), this.price);
		params.put(HexDecryptUtils.decrypt(new byte[]
			{
			},
			248), this.platform);
		params.put(HexDecryptUtils.decrypt(new byte[]
			{
			},
			105), this.extra);
		params.put(HexDecryptUtils.decrypt(new byte[]
			{
			},
			15), this.signType);
		// Must run after the puts above, since it reads status, platform and codeType and adds the
		// sign entry to the same map.
		buildSign();
	}

	@Override
	public String toString()
	{
		// Serializes params only, so a field changed later, for example through setSign, does not
		// show here.
		return new JSONObject(params).toString();
	}

	public int getChannel()
	{
		return channel;
	}

	public int getStatus()
	{
		return status;
	}

	public String getOrderId()
	{
		return orderId;
	}

	public String getCodeType()
	{
		return codeType;
	}

	public String getPackageName()
	{
		return packageName;
	}

	public String getExtra()
	{
		return extra;
	}

	public int getPrice()
	{
		return price;
	}

	public int getSignType()
	{
		return signType;
	}

	/**
	 * Changes only the field, so params keeps the old sign until buildSign runs again.
	 */
	public void setSign(String sign)
	{
		this.sign = sign;
	}

	public String getUserName()
	{
		return userName;
	}

	public String getAppName()
	{
		return appName;
	}

	// When status is 0, the sign is derived from the platform and wrapped according to the code type
	public void buildSign()
	{
		// A non-zero status skips the derivation and leaves sign as it was, which is null on a new
		// object.
		if (status == 0)
		{
			// The base sign depends only on whether platform equals AdSlot.DEFAULT_PLATFORM.
			if (platform == AdSlot.DEFAULT_PLATFORM)
			{
				sign = Base64DecryptUtils.decrypt(new byte[]
					{
					},
					161);
			} else
			{
				sign = HexDecryptUtils.decrypt(new byte[]
					{
					},
					194);
			}
			// codeType is checked against eleven values in turn, and the first match wraps the
			// base as prefix + sign + suffix. With no match, the base is kept. A null codeType
			// throws NullPointerException here, but only when status is 0.
			if (codeType.equals(HexDecryptUtils.decrypt(new byte[]
				{
				},
				156)))
			{
				sign = Base64DecryptUtils.decrypt(new byte[]
					{
					},
					68) + sign + Base64DecryptUtils.decrypt(new byte[]
					{
					},
					204);
			} else if (codeType.equals(HexDecryptUtils.decrypt(new byte[]
				{
				},
				26)))
			{
				sign = HexDecryptUtils.decrypt(new byte[]
					{
					},
					78) + sign + Base64DecryptUtils.decrypt(new byte[]
					{
					},
					13);
			} else if (codeType.equals(Base64DecryptUtils.decrypt(new byte[]
				{
				},
				234)))
			{
				sign = HexDecryptUtils.decrypt(new byte[]
					{
					},
					174) + sign + Base64DecryptUtils.decrypt(new byte[]
					{
					},
					69);
			} else if (codeType.equals(HexDecryptUtils.decrypt(new byte[]
				{
				},
				53)))
			{
				sign = Base64DecryptUtils.decrypt(new byte[]
					{
					},
					177) + sign + Base64DecryptUtils.decrypt(new byte[]
					{
					},
					0);
			} else if (codeType.equals(HexDecryptUtils.decrypt(new byte[]
				{
				},
				126)))
			{
				sign = HexDecryptUtils.decrypt(new byte[]
					{
					},
					143) + sign + Base64DecryptUtils.decrypt(new byte[]
					{
					},
					206);
			} else if (codeType.equals(Base64DecryptUtils.decrypt(new byte[]
				{
				},
				165)))
			{
				sign = Base64DecryptUtils.decrypt(new byte[]
					{
					},
					126) + sign + HexDecryptUtils.decrypt(new byte[]
					{
					},
					77);
			} else if (codeType.equals(Base64DecryptUtils.decrypt(new byte[]
				{
				},
				223)))
			{
				sign = Base64DecryptUtils.decrypt(new byte[]
					{
					},
					91) + sign + HexDecryptUtils.decrypt(new byte[]
					{
					},
					87);
			} else if (codeType.equals(Base64DecryptUtils.decrypt(new byte[]
				{
				},
				207)))
			{
				sign = HexDecryptUtils.decrypt(new byte[]
					{
					},
					142) + sign + Base64DecryptUtils.decrypt(new byte[]
					{
					},
					87);
			} else if (codeType.equals(Base64DecryptUtils.decrypt(new byte[]
				{
				},
				75)))
			{
				sign = Base64DecryptUtils.decrypt(new byte[]
					{
					},
					208) + sign + HexDecryptUtils.decrypt(new byte[]
					{
					},
					6);
			} else if (codeType.equals(Base64DecryptUtils.decrypt(new byte[]
				{
				},
				152)))
			{
				sign = HexDecryptUtils.decrypt(new byte[]
					{
					},
					125) + sign + Base64DecryptUtils.decrypt(new byte[]
					{
					},
					198);
			} else if (codeType.equals(HexDecryptUtils.decrypt(new byte[]
				{
				},
				51)))
			{
				sign = Base64DecryptUtils.decrypt(new byte[]
					{
					},
					77) + sign + HexDecryptUtils.decrypt(new byte[]
					{
					},
					13);
			}
		}
		// Runs for every status, so a non-zero status writes the current sign, which may be null,
		// over any sign entry already in the map.
		params.put(HexDecryptUtils.decrypt(new byte[]
			{
			},
			223), this.sign);
	}

	/**
	 * Rebuilds a request from a map. The map itself becomes params; it is not copied.
	 */
	public CdKeyRequest(Map<String, Object> in)
	{
		this.params = in;
		orderId = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{},177));
		// Casting Object to int unboxes an Integer, so a missing key throws NullPointerException
		// and a Long throws ClassCastException. The same holds for the other int fields.
		channel = (int) params.get(Base64DecryptUtils.decrypt(new byte[]{},179));
		userName = (String) params.get(HexDecryptUtils.decrypt(new byte[]{},135));
		packageName = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{},74));
		appName = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{},241));
		codeType = (String) params.get(HexDecryptUtils.decrypt(new byte[]{},207));
		status = (int) params.get(HexDecryptUtils.decrypt(new byte[]{},146));
		price = (int) params.get(Base64DecryptUtils.decrypt(new byte[]{},71));
		platform = (int) params.get(Base64DecryptUtils.decrypt(new byte[]{},73));
		extra = (String) params.get(Base64DecryptUtils.decrypt(new byte[]{},240));
		signType = (int) params.get(Base64DecryptUtils.decrypt(new byte[]{},88));
		
		// Recomputes sign from the fields just read rather than reading it from the map.
		buildSign();
	}
}
