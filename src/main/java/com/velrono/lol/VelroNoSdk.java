/*
 * Keeps a single instance that routes the activity's SDK calls to one backend, chosen by the
 * constant mSdkID. SdkID has one constant, so mSdkID is 0. Each method's case 0 forwards to
 * MyRalletec, and any other id does nothing. init must store the activity before DiscernSdkInit
 * uses it.
 */
package com.velrono.lol;

import android.app.Activity;
import android.content.Intent;

import com.velrono.ralletec.MyRalletec;

/**
 * 
 * SDK的具体实现，常使用单例设计模式
 * 
 */
public class VelroNoSdk {
	
	/**
	 * Created lazily by the first getInstens call and then reused.
	 */
	private static VelroNoSdk tgs = null;
	private Activity mContext = null;
	public boolean IsPay ;
	public String[] SdkName = {"Ralletec"};
	enum SdkID{	ChinaDownjoy};
	/**
	 * ChinaDownjoy is the only constant, so its ordinal is 0. That selects case 0 in every switch
	 * and SdkName[0], "Ralletec".
	 */
	public  static final int mSdkID = SdkID.ChinaDownjoy.ordinal();

	public static VelroNoSdk getInstens() {
		if (tgs == null) {
			tgs = new VelroNoSdk();
		}
		return tgs;
	}

	private VelroNoSdk() {
		tgs = this;
	}

	/**
	 * Must run before DiscernSdkInit, which passes this activity to MyRalletec.Init.
	 */
	public void init(Activity context) {
		mContext = context;
	}
	
	public void DiscernSdkInit() {
		switch (mSdkID) {
		case 0:
			// Passes the activity stored by init, which is null if init has not yet run.
			MyRalletec.getInstens().Init(mContext);
			break;
		default:
			break;
		}
		
	}
	
	public void LoginSdk() {
		switch (mSdkID) {
		case 0:
			MyRalletec.getInstens().Login();
			break;
		default:
			break;
		}
	}
	
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (mSdkID) {
		case 0:
			MyRalletec.getInstens().onActivityResult(requestCode,resultCode,data);
			break;
		default:
			break;
		}
	}
	
	
	public void DiscernSdkPay(int index, String transactionId) {
		switch (mSdkID) {
		case 0:
			MyRalletec.getInstens().Pay(index, transactionId);
			break;
		default:
			break;
		}

	}
	public void LoginServer(String server,String name) {
		switch (mSdkID) {
		case 0:
			MyRalletec.getInstens().LoginServer(server, name);
			break;
		case 1:
			break;
		default:
			break;
		}

	}
	public void GameRoleNameAndGameLevel(String name,String level) {
		// No id has any action, so the role name and level passed from the activity stop here.
		switch (mSdkID) {
		case 0:
	    break;
		case 1:
			break;
		default:
			break;
		}

	}
	public void inLoginView() {
		switch (mSdkID) {
		case 0:
			MyRalletec.getInstens().inLoginView();
			break;
			
		default:
			break;
		}

	}
	public String getProductId(int index) {
		switch (mSdkID) {
		case 0:
			return MyRalletec.getInstens().getProductId(index);
			
		default:
			break;
		}
		
		// Reached only for ids without a case, giving null.
		return null;
	}
	
	public void doLogout() {
		switch (mSdkID) {
		case 0:
			MyRalletec.getInstens().doLogout();
			break;
			
		default:
			break;
		}
		
	}
	public void ShowDialog() {
		switch (mSdkID) {
		case 0:
			 MyRalletec.getInstens().showDialog();
			break;
		case 1:
			break;
		default:
			break;
		}

	}
	
	public void CloseDialog() {
		switch (mSdkID) {
		case 0:
			 MyRalletec.getInstens().closeDialog();
			break;
		case 1:
			break;
		default:
			break;
		}

	}
}
