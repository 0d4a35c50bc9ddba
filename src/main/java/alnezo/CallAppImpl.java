/*
 * Adapts a call-blocking service to the SDK's ICallApp interface. Every query goes through
 * queryInternal, which picks an offline, cached or regular service call. It then unpacks the
 * BlockCallResult parcelable from the returned Bundle and copies its fields into a
 * BlockCallSdkResult. List, option and formatting calls delegate either to singletons or to the
 * service, which is fetched from CallBlockManager on each call and raises an Exception when it is
 * not available.
 */
package alnezo;

import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.blockdroid.sdk.BlockCallSdkResult;
import com.qihoo.blockdroid.sdk.i.ICallApp;
import com.qihoo.blockdroid.sdk.i.IMarkNumberList;
import com.qihoo.blockdroid.sdk.i.INumberList;
import com.qihoo.blockdroid.sdk.i.SimId;
import com.qihoo360.mobilesafe.block.call.result.BlockCallResult;
import com.qihoo360.mobilesafe.block.call.result.MarkInfo;

import java.util.ArrayList;
import java.util.List;

public class CallAppImpl implements ICallApp {
	/**
	 * volatile, so that the double-checked locking in getInstance hands other threads a fully
	 * constructed instance.
	 */
	private static volatile CallAppImpl instance;
	private static final Boolean DEBUG = false;
	private static final String TAG = DEBUG ? "ICallAppImpl" : CallAppImpl.class.getSimpleName();

	public static CallAppImpl getInstance() {
		if (instance == null) {
			synchronized (CallAppImpl.class) {
				if (instance == null) {
					instance = new CallAppImpl();
				}
			}
		}
		return instance;
	}

	@Override
	public BlockCallSdkResult query(String number, SimId simId, CallType callType) throws Exception {
		return query(number, simId, callType, false);
	}

	@Override
	public BlockCallSdkResult query(String number, SimId simId, CallType callType, boolean useCache) throws Exception {
		return queryInternal(number, simId, callType, useCache, false);
	}

	/**
	 * isSync wins over useCache, and that branch never touches callType, which is why
	 * queryWithoutNetwork can pass null for it. A null Bundle, or a Bundle without the parcelable,
	 * yields null rather than an empty result.
	 */
	private BlockCallSdkResult queryInternal(String number, SimId simId, CallType callType, boolean useCache, boolean isSync) throws Exception {
		final Bundle bundle ;
		
		if(isSync) {
			bundle = getCallBlockService().queryWithoutNetwork(number, simId.ordinal());
		} else if (useCache){
			bundle = getCallBlockService().queryWithCache(number, simId.ordinal(), callType.ordinal());
		} else {
			bundle = getCallBlockService().query(number, simId.ordinal(), callType.ordinal());
		}
		
		if (bundle == null) {
			return null;
		}
		// The Bundle needs a class loader that knows BlockCallResult before getParcelable can
		// unmarshal it.
		bundle.setClassLoader(CallAppImpl.class.getClassLoader());
		BlockCallResult blockCallResult = bundle.getParcelable("BlockCallResult");
		if (blockCallResult == null) {
			return null;
		}

		BlockCallSdkResult blockCallExResult = new BlockCallSdkResult();
		blockCallExResult.number = number;
		blockCallExResult.simId = simId.ordinal();
		blockCallExResult.blockValue = blockCallResult.blockValue;
		// The shop name is preferred; the plain tradeName is used only when the shop name is
		// missing or empty.
		if (blockCallResult.shopInfo != null && !TextUtils.isEmpty(blockCallResult.shopInfo.name))
			blockCallExResult.tradeName = blockCallResult.shopInfo.name;
		if (TextUtils.isEmpty(blockCallExResult.tradeName))
			blockCallExResult.tradeName = blockCallResult.tradeName;
		if (blockCallResult.shopInfo != null && !TextUtils.isEmpty(blockCallResult.shopInfo.slogan))
			blockCallExResult.slogan = blockCallResult.shopInfo.slogan;
		if (blockCallResult.shopInfo != null && !TextUtils.isEmpty(blockCallResult.shopInfo.showFrom))
			blockCallExResult.shopShowFrom = blockCallResult.shopInfo.showFrom;
		if (blockCallResult.shopInfo != null && !TextUtils.isEmpty(blockCallResult.shopInfo.photoPath))
			blockCallExResult.tradePhotoPath = blockCallResult.shopInfo.photoPath;
		if (blockCallResult.personInfo != null && !TextUtils.isEmpty(blockCallResult.personInfo.photoPath))
			blockCallExResult.personPhonePath = blockCallResult.personInfo.photoPath;

		// A non-null markInfos list wins even when it is empty, in which case no marks are added
		// and the single markInfo is ignored.
		if (blockCallResult.markInfos != null) {
			for (MarkInfo item : blockCallResult.markInfos) {
				BlockCallSdkResult.MarkInfo _item = blockCallExResult.new MarkInfo();
				_item.markType = item.type;
				_item.markCount = item.count;
				blockCallExResult.addMarkInfo(_item);
			}
		} else if (blockCallResult.markInfo != null) {
			BlockCallSdkResult.MarkInfo _item = blockCallExResult.new MarkInfo();
			_item.markType = blockCallResult.markInfo.type;
			_item.markCount = blockCallResult.markInfo.count;
			blockCallExResult.addMarkInfo(_item);
		}

		if (blockCallResult.location != null) {
			blockCallExResult.country = blockCallResult.location.country;
			blockCallExResult.province = blockCallResult.location.province;
			blockCallExResult.provider = blockCallResult.location.provider;
			blockCallExResult.city = blockCallResult.location.city;
			blockCallExResult.locstring = blockCallResult.location.locString;
		}
		return blockCallExResult;
	}

	@Override
	public BlockCallSdkResult queryWithoutNetwork(String number, SimId simId)
			throws Exception {
		return queryInternal(number, simId, null, true, true);
	}

	@Override
	public List<BlockCallSdkResult> query(List<CallNumber> cNumbers) throws Exception {
		List<BlockCallSdkResult> data = null;
		if (cNumbers != null) {
			data = new ArrayList<BlockCallSdkResult>();
			for (CallNumber item : cNumbers) {
				if (item == null || TextUtils.isEmpty(item.number))
					continue;
				data.add(query(item.number, item.simId, item.callType,
						true));
			}
		}
		return data;
	}

	@Override
	public INumberList getWhitelistImpl() throws Exception {
		return WhitelistImpl.getInstance();
	}

	@Override
	public INumberList getBlacklistImpl() throws Exception {
		return BlacklistImpl.getInstance();
	}

	@Override
	public IMarkNumberList getMarkNumberList() throws Exception {
		return MarkNumberListImpl.getInstance();
	}

	@Override
	public void setOption(String key, String value) throws Exception {
		getCallBlockService().setOption(key, value);
	}

	@Override
	public String getOption(String key) throws Exception {
		return getCallBlockService().getOption(key);
	}

	/**
	 * Looked up on every call rather than kept in a field, so a service that becomes available
	 * later is picked up. A null service becomes a checked Exception.
	 */
	private CallBlockService getCallBlockService() throws Exception {
		CallBlockService blockService = CallBlockManager.getInstance().getCallBlockService();
		if (blockService == null) {
			throw new Exception("[AlneZo] get call block Init Error!");
		}
		return blockService;
	}

	@Override
	public String formatPhoneNumber(String number) throws Exception {
		return getCallBlockService().formatPhoneNumber(number);
	}
}
