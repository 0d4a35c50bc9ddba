package cn.melvalia.security.live.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.melvalia.security.live.common.AppConfig;
import cn.melvalia.security.live.net.NetManager;
import cn.melvalia.security.live.utils.LiveSPUtils;
import cn.melvalia.security.live.utils.MKTrackUtil;
import cn.melvalia.security.live.utils.MkLogUtil;

public class PackageMonitorReceiver extends BroadcastReceiver {
	private Context mContext;
	private PackageManager mPackageManager;
	boolean replacing = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		if (mPackageManager == null) {
			mPackageManager = context.getPackageManager();
		}

		final String action = intent.getAction();
		replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			if (!replacing) {
				handlePkgAdded(context, intent);
			}
		}
	}

	private void handlePkgAdded(Context context, Intent intent) {
		String packageName = intent.getDataString().substring(
				"package:".length());

		MkLogUtil.info("handlePkgAdded#" + packageName);
		if (context.getPackageName().equals(packageName)) {
			return;
		}
		if (!packageName.equals(AppConfig.getPkgName())) {
			return;
		}
		MkLogUtil.info("app installed");
		MKTrackUtil.TP_UD_INSTALL_OK(context, packageName);
		NetManager.getInstance().sendEvent(context);
		LiveSPUtils.saveRevPushUpgradeDate(context, System.currentTimeMillis());
	}

}
