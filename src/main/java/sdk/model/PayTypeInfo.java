/*
 * Holds a market type and a pay-type map string as public fields with setters. toString joins them
 * into one brace-closed string, with each value followed by a single quote.
 */
package sdk.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class PayTypeInfo {

	public String marketType;

	public String payTypeMap;

	@Override
	public String toString() {
		StringBuilder sb  = new StringBuilder();
		sb.append(Base64DecryptUtils.decrypt(new byte[]{},176));
		sb.append(payTypeMap);
		sb.append('\'');
		sb.append(Base64DecryptUtils.decrypt(new byte[]{},218));
		sb.append(marketType);
		sb.append('\'');
		sb.append('}');
		return sb.toString();
	}

	public void setPayTypeMap(String payTypeMap) {
		this.payTypeMap = payTypeMap;
	}

	public String getMarketType() {
		return marketType;
	}

	public void setMarketType(String marketType) {
		this.marketType = marketType;
	}

}
