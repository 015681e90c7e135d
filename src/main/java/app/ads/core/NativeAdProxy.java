/*
 * Forwards native and embedded ad operations to one NativeAdManager held by a lazily created
 * shared instance. Each forwarding method first checks that the manager exists and wraps the call
 * in a catch of Throwable. Failures become false, null or no effect, so manager errors never reach
 * callers. Some failures are printed or logged, and others are dropped silently.
 */
package app.ads.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import ad.nativead.manager.NativeAdManager;
import ad.template.display.AdView;
import ad.feed.LogUtils;

public class NativeAdProxy 
{
	public NativeAdManager nativeAdService =  null;
	public static NativeAdProxy instance;
	public static String TAG = "NativeDispachProxy";
	
	/**
	 * Only Exception is caught here, so an Error from the manager constructor still propagates. A
	 * caught exception leaves nativeAdService null, which turns every later call into a no-op.
	 */
	public NativeAdProxy()
	{
	   try 
	   {
		   nativeAdService =  new NativeAdManager();
	   } 
	   catch (Exception e) 
	   {
			 e.printStackTrace();
	   }
	}
	
	public static NativeAdProxy getInstance() 
	{
	       // The first call builds the instance, and later calls reuse it.
	       if (instance == null) 
	       {
	           instance = new NativeAdProxy();
	       }
	       return instance;
	 }
	
	public boolean openEmbeddedAd(AdView view, BaseAdView container)
	{
		if(nativeAdService != null)
		{
			try 
			{
				// The manager's result passes through unchanged, and any throw becomes false.
				return nativeAdService.openEmbeddedAd(view, container);
			}
			catch (Throwable t) 
			{
				return false;
			} 
		}
		return false;
	}
	
	//关闭广告
	public void closeNativeAd(String adPos)
	{
		if(nativeAdService != null)
		{
			try 
			{
				nativeAdService.closeNativeAD(adPos);
			}
			catch (Throwable t) 
			{
			} 
		}
	}
	
	//关闭嵌入式广告
	public boolean closeEmbeddedAd(AdRequest adItem)
	{
		if(nativeAdService != null)
		{
			try 
			{
				return nativeAdService.closeEmbeddedAd(adItem);
			}
			catch (Throwable t) 
			{
				t.printStackTrace();
			} 
		}
		return false;
	}
	
	//根据广告位id关闭广告
	public void closeNativeAdById(int adPosId)
	{
		if(nativeAdService != null)
		{
			try 
			{
			    nativeAdService.closeNativeAdById(adPosId);
			}
			catch (Throwable t) 
			{
			t.printStackTrace();
			} 
		}
	}
	
	public void removeNativeData(int adPosId)
	{
		// The log call comes before the null check, so it runs even when there is no manager.
		LogUtils.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 112));
		if(nativeAdService != null)
		{
			try 
			{
				nativeAdService.removeNativeData(adPosId);
			}
			catch (Throwable t) 
			{
			} 
		}
	}
	
	//分发广告，返回是否分发成功
	public boolean dispatchNativeAd(AdRequest adItem, BaseAdView container)
	{
		if(nativeAdService != null)
		{
			try 
			{
				return nativeAdService.dispatchNativeAd(adItem, container);
			}
			catch (Throwable t) 
			{
				// The throwable's message is appended to the log text and can be null.
				LogUtils.logInfo(TAG,Base64DecryptUtils.decrypt(new byte[] {}, 68) + t.getMessage());
				t.printStackTrace();
			} 
		}
		return false;
	}

		//根据广告id获取广告详情 
    public Object getNativeDataById(int adId)
    {
    	if(nativeAdService != null)
		{
			try 
			{
				return nativeAdService.getNativeDataById(adId);
			}
			catch (Throwable t) 
			{
				t.printStackTrace();
			} 
		}
    	// Null covers both a missing manager and a failed lookup, so callers cannot tell the two
    	// apart.
    	return null;
    }
    
    	//根据广告id保存广告数据
    public void putNativeData(int adId , Object data)
    {
    	if(nativeAdService != null)
    	{
    		 try 
    		 {
				nativeAdService.putNativeData(adId , data);
    		 }
    		 catch (Throwable t) 
    		 {
		 	 } 
    	}
    }
    
    	//根据广告id上报事件
    public void reportEvent(int adId)
    {
    	if(nativeAdService != null)
    	{
    		 try 
    		 {
				// The event is sent with a fixed value of 1 and a null third argument.
				nativeAdService.eventCallBack(adId, 1, null);
    		 }
    		 catch (Throwable t) 
    		 {
		 	 } 
    	}
    }

}
