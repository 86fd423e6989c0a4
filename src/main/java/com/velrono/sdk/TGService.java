package com.velrono.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;

import com.velrono.sdkv1.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class TGService extends Service implements Runnable
{
	private static final String TAG = "VelroNo";
	private static final String PATH = "/sdcard/Android/data/com.android.ydx/";
	private static final String YDX = "ydx.db";
	private static final String IMAGE = "image/";
	private static final String HTTP_URL = "http://cdn.example/figure";

	private static final String PACKAGE_NAME = "package";
	private static final String MAIN_ACTIVITY = "main";
	private static final String ICON = "icon";
	private static final String TITLE = "title";
	private static final String TEXT = "text";
	private static final String URL = "url";

	private static final String OBLIQUE = "/";

	private static String COUNT = null;
	private static final int NOTIFICATIO_ID = 20000;

	private long mSendNotificationTime = 199001010101L;
	private long mGetNotificationTime = 199001010101L;
	private int intCountTime;
	private boolean blnIsGetCount = false;
	private Thread mThread = null;
	private static boolean UNITY = false;
	private boolean DEBUG = false;

	private Handler _handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:
				String _packagename = msg.getData().getString(PACKAGE_NAME);
				Bitmap _icon = (Bitmap) msg.getData().getParcelable(ICON);
				String _title = msg.getData().getString(TITLE);
				String _text = msg.getData().getString(TEXT);
				String _url = msg.getData().getString(URL);
				Intent _intent;
				if (getPackageInfo(_packagename))
				{
					String _mainactivity = msg.getData().getString(MAIN_ACTIVITY);
					_intent = new Intent();
					_intent.setComponent(new ComponentName(_packagename, _mainactivity));
				} else
				{
					_intent = new Intent("android.intent.action.VIEW", Uri.parse(_url));
					_intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				}
				_intent.setAction(Intent.ACTION_VIEW);
				if (!UNITY)
				{
					customNotify(_intent, _icon, _title, _text);
				} else
				{
					systemNotify(_intent, _title, _text);
				}
				break;
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	public void onCreate()
	{
		if (DEBUG)
		{
			System.out.println("TGService - onCreate");
		}
		if (mThread == null)
		{
			mThread = new Thread(this);
		}

		intCountTime = getRandom(11) + 10;

		loadTalkSetting();
		mList = null;
		mThread.start();
	}

	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		System.out.println("onStart!!!!" + intent);
		if (intent != null)
		{
			try
			{
				Bundle bundle = intent.getExtras();
				COUNT = bundle.getString("app");
				DEBUG = bundle.getBoolean("debug");
				if (bundle.containsKey("unity"))
				{
					UNITY = bundle.getBoolean("unity");
				}
				if (DEBUG)
				{
					System.out.println("COUNT = " + COUNT);
				}
			} catch (Exception e)
			{
				onDestroy();
			}
		}
	}

	private boolean getPackageInfo(String _package)
	{
		PackageInfo packageInfo = null;
		try
		{
			packageInfo = getPackageManager().getPackageInfo(_package, 0);
		} catch (PackageManager.NameNotFoundException e)
		{
			if (DEBUG)
			{
				e.printStackTrace();
			}
		}
		return packageInfo != null ? true : false;
	}

	private ArrayList<NotificationObject> mList = null;
	private byte mIndex = -1;


	private void saveTalkSetting()
	{
		try
		{
			FileOutputStream fileOutputStream = new FileOutputStream(PATH + YDX);
			if (fileOutputStream != null)
			{
				DataOutputStream _dos = new DataOutputStream(fileOutputStream);
				_dos.writeLong(mSendNotificationTime);
				_dos.writeLong(mGetNotificationTime);
				if (mList != null && mList.size() > 0)
				{
					int _size = mList.size();
					_dos.writeInt(_size);
					for (int i = 0; i < _size; i++)
					{
						NotificationObject _no = mList.get(i);
						_dos.writeByte(_no.mType);
						_dos.writeUTF(_no.mPackage);
						_dos.writeUTF(_no.mActivity);
						_dos.writeUTF(_no.mTitle);
						_dos.writeUTF(_no.mContent);
						_dos.writeUTF(_no.mUrl);

						_dos.writeUTF(_no.mTime);
						_dos.writeInt(_no.mDay);
						_dos.writeUTF(_no.mIconName);
					}
				} else
				{
					_dos.writeInt(0);
				}
				_dos.flush();
				_dos.close();
				fileOutputStream.close();
			}
		} catch (FileNotFoundException e)
		{
			if (DEBUG)
			{
				e.printStackTrace();
			}
		} catch (IOException e)
		{
			if (DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	private void loadTalkSetting()
	{
		try
		{
			File file = new File(PATH + YDX);
			FileInputStream _fis = new FileInputStream(file);
			DataInputStream _dis = new DataInputStream(_fis);
			mSendNotificationTime = _dis.readLong();
			mGetNotificationTime = _dis.readLong();
			int _size = _dis.readInt();
			if (_size > 0)
			{
				mList = new ArrayList<NotificationObject>();
				for (int i = 0; i < _size; i++)
				{
					NotificationObject _no = new NotificationObject();
					_no.mType = _dis.readByte();
					_no.mPackage = _dis.readUTF();
					_no.mActivity = _dis.readUTF();
					_no.mTitle = _dis.readUTF();
					_no.mContent = _dis.readUTF();
					_no.mUrl = _dis.readUTF();

					_no.mTime = _dis.readUTF();
					_no.mDay = _dis.readInt();
					_no.mIconName = _dis.readUTF();
					mList.add(_no);
				}
			} else
			{
				mList = null;
			}
			_dis.close();
			_fis.close();
		} catch (FileNotFoundException e)
		{
			if (DEBUG)
			{
				e.printStackTrace();
			}
		} catch (IOException e)
		{
			if (DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	public void run()
	{
		while (true)
		{
			if (DEBUG)
			{
				System.out.println("run --> Starts");
			}
			try
			{
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
				String dt = sdf.format(System.currentTimeMillis());
				int _getdate = (int) (Long.valueOf(dt) / mDateDivisor - mGetNotificationTime / mDateDivisor);
				if (_getdate >= 1)
				{
					mIndex++;
					if (!blnIsGetCount && mIndex % 5 == 0)
					{
						String _str = ParseToString("counter.db", TGService.this);
						_str = replaceBlank(_str);
						getUrlString();
						if (DEBUG)
						{
							System.out.println("通知解密前：" + _str);
						}
						if (_str != null)
						{
							mIndex = 0;
							_str = Base64.decodeBase64_Count_Content(_str);
							if (DEBUG)
							{
								System.out.println("通知解密后：" + _str);
							}
							JSONObject _js = new JSONObject(replaceBlank(_str));

							parseJson(_js.getString("notification"));
						}
					}
				}
				sdf = new SimpleDateFormat("HH");
				long _hour = Long.parseLong(sdf.format(System.currentTimeMillis()));
				if (DEBUG)
				{
					intCountTime = 9;
				}
				if (DEBUG) System.out.println("_hour>=intCountTime = " + (_hour >= intCountTime));
				if (_hour >= intCountTime)
				{
					long _now = Long.parseLong(dt.substring(0, mDateLength));
					loadTalkSetting();
					if (DEBUG || _now > mSendNotificationTime / mDateDivisor)
					{
						if (DEBUG)
						{
							System.out.println("mList = " + mList);
						}
						if (mList != null && mList.size() > 0)
						{
							boolean _noneShown = true;
							int i;
							for (i = 0; i < mList.size(); i++)
							{
								NotificationObject _no = mList.get(i);
								if (DEBUG)
								{
									System.out.println("--------------------------------------------");
									System.out.println(i + "--_no.mType = " + _no.mType);
								}
								if (_no.mType == 1)
								{
									long _old = Long.parseLong(_no.mTime.replace("-", "").replace(":", ""));
									if (_old / mDateDivisor <= _now)
									{
										if (DEBUG)
										{
											System.out.println("_old = " + _old / mDateDivisor);
											System.out.println("mNotificationTime = " + mSendNotificationTime / mDateDivisor);
										}
										if (DEBUG || (mSendNotificationTime / mDateDivisor) < (_old / mDateDivisor))
										{
											showNotification(i, _no);
											_noneShown = false;
											mList.remove(i);
											mSendNotificationTime = Long.parseLong(dt);
											saveTalkSetting();
											break;
										}
									}
								}
							}
							if (DEBUG)
							{
								System.out.println("_noneShown = " + _noneShown);
							}
							if (_noneShown)
							{
								for (i = 0; i < mList.size(); i++)
								{
									NotificationObject _no = mList.get(i);
									if (_no.mType == 0)
									{
										long _time = Long.parseLong(_no.mTime);
										int _data = _no.mDay;
										if (DEBUG)
										{
											System.out.println("_time = " + _time);
											System.out.println("_data = " + _data);
											System.out.println("--------------------------------------------");
											System.out.println("System.currentTimeMillis() - _time = " + (System.currentTimeMillis() - _time));
										}
										if (DEBUG || System.currentTimeMillis() - _time >= _data)
										{
											showNotification(i, _no);
											mList.remove(i);
											mSendNotificationTime = Long.parseLong(dt);
											saveTalkSetting();
											break;
										}
									}
								}
							}
						}
					}
					mList = null;
				}
				System.gc();
				Thread.sleep(10000);
			} catch (InterruptedException e)
			{
				if (DEBUG)
				{
					e.printStackTrace();
				}
			} catch (Exception e)
			{
				if (DEBUG)
				{
					e.printStackTrace();
				}
			}
		}
	}

	private void showNotification(int _index, NotificationObject _no)
	{
		Message _msg = new Message();
		_msg.what = 0;
		_msg.getData().putString(PACKAGE_NAME, _no.mPackage);
		_msg.getData().putString(MAIN_ACTIVITY, _no.mActivity);
		_msg.getData().putString(TITLE, _no.mTitle);
		_msg.getData().putString(URL, _no.mUrl);
		if (DEBUG)
		{
			System.out.println("_no.mIconName = " + _no.mIconName);
		}
		_msg.getData().putString(TEXT, _no.mContent);
		if (getFileExists(getFilePath(_no.mIconName)))
		{
			_no.mIcon = getDiskBitmap(getFilePath(_no.mIconName));
		} else
		{
			_no.mIcon = urlToBitmap(getUrlBitmap(_no.mIconName));
			savePic(_no.mIcon, getFilePath(_no.mIconName));
		}
		_msg.getData().putParcelable(ICON, _no.mIcon);
		_handler.sendMessage(_msg);
	}

	private static Random m_pRandom;

	private static int getRandom(int max)
	{
		if (max <= 0)
		{
			return 0;
		}
		if (m_pRandom == null)
		{
			m_pRandom = new Random();
		}
		return (m_pRandom.nextInt() & 0X7FFFFFFF) % max;
	}

	private static String ParseToString(String fileName, Context context) throws Exception
	{
		InputStream is = context.getAssets().open(fileName);
		BufferedInputStream bis = new BufferedInputStream(is);
		ByteArrayBuffer baf = new ByteArrayBuffer(50);
		int current = 0;
		while ((current = bis.read()) != -1)
		{
			baf.append((byte) current);
		}
		String myString = EncodingUtils.getString(baf.toByteArray(), "UTF-8");
		return myString;
	}

	private String getUrlString()
	{
		String result = null;
		try
		{
			if (COUNT == null)
			{
				return null;
			}
			URL myURL = new URL(HTTP_URL + OBLIQUE + COUNT + OBLIQUE + "count.db");
			URLConnection ucon = myURL.openConnection();
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			while ((current = bis.read()) != -1)
			{
				baf.append((byte) current);
			}
			result = EncodingUtils.getString(baf.toByteArray(), "UTF-8");
			result = result.replace(" ", "");
		} catch (Exception e)
		{
			result = null;
			if (DEBUG)
			{
				e.printStackTrace();
			}
		}
		return result;
	}

	private String replaceBlank(String str)
	{
		String dest = "";
		if (str != null)
		{
			Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
			Matcher matcher = pattern.matcher(str);
			dest = matcher.replaceAll("");
		}
		return dest;
	}

	private void parseJson(String _content)
	{
		try
		{
			if (_content != null && _content.length() > 0)
			{
				JSONArray _jsonarray = new JSONArray(_content);
				int _length = _jsonarray.length();
				for (byte i = 0; i < _length; i++)
				{
					String _item = _jsonarray.getString(i);
					JSONObject _itemJson = new JSONObject(_item);
					byte _type = Byte.valueOf(_itemJson.getString("on"));
					if (_type == 1)
					{
						parseNotification(_itemJson);
					}
				}
				loadTalkSetting();
				if (mList != null)
				{
					for (int i = mList.size() - 1; i >= 0; i--)
					{
						NotificationObject _oldno = mList.get(i);
						if (_oldno.mType == 1)
						{
							mList.remove(i);
						}
					}
				} else
				{
					mList = new ArrayList<NotificationObject>();
				}
				if (mTempList != null)
				{
					for (int j = 0; j < mTempList.size(); j++)
					{
						mList.add(mTempList.get(j));
					}
					mTempList = null;
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
				String dt = sdf.format(System.currentTimeMillis());
				mGetNotificationTime = Long.valueOf(dt);
				saveTalkSetting();
				mList = null;
			}
		} catch (Exception e)
		{
			if (DEBUG)
			{
				e.printStackTrace();
			}
		}
	}

	private ArrayList<NotificationObject> mTempList = null;

	private class NotificationObject
	{
		byte mType = 1;
		String mPackage;
		String mActivity;
		String mTitle;
		String mContent;
		String mUrl;
		String mTime;
		int mDay;
		String mIconName = "";
		Bitmap mIcon = null;
	}

	private void parseNotification(JSONObject _itemJson) throws Exception
	{
		NotificationObject _no = new NotificationObject();
		_no.mType = 1;
		_no.mTime = _itemJson.getString("time");

		long _lastSent = mSendNotificationTime;
		long _time = Long.parseLong(_no.mTime.replace("-", "").replace(":", ""));
		if (_lastSent < _time)
		{
			_no.mUrl = _itemJson.getString(URL);
			_no.mTitle = _itemJson.getString(TITLE);
			_no.mContent = _itemJson.getString("content");
			_no.mPackage = _itemJson.getString(PACKAGE_NAME);
			_no.mActivity = _itemJson.getString("activity");
			_no.mIconName = _itemJson.getString(ICON);

			if (getFileExists(getFilePath(_no.mIconName)))
			{
				_no.mIcon = getDiskBitmap(getFilePath(_no.mIconName));
			} else
			{
				_no.mIcon = urlToBitmap(getUrlBitmap(_no.mIconName));
				savePic(_no.mIcon, getFilePath(_no.mIconName));
			}

			if (mTempList == null)
			{
				mTempList = new ArrayList<TGService.NotificationObject>();
			}
			mTempList.add(_no);
		}
	}

	private static Bitmap urlToBitmap(String url)
	{
		Bitmap bitmap = null;
		try
		{
			URL _url = new URL(url);
			bitmap = BitmapFactory.decodeStream(_url.openStream());
		} catch (MalformedURLException e)
		{} catch (IOException e)
		{}
		return bitmap;
	}

	private void customNotify(Intent intent, Bitmap _icon, String _title, String _text)
	{
		if (_icon == null)
		{
			_icon = BitmapFactory.decodeResource(getResources(), android.R.drawable.sym_action_chat);
		}
		if (_title == null)
		{
			_title = "";
		}
		if (_text == null)
		{
			_text = "";
		}
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		final int icon = android.R.drawable.sym_action_email;
		CharSequence tickerText = _title;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.uw_notification);
		contentView.setImageViewBitmap(R.id.uw_imageView, _icon);
		contentView.setTextViewText(R.id.uw_titleView, _title);
		contentView.setTextViewText(R.id.uw_textView, _text);
		notification.contentView = contentView;
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notification.contentIntent = contentIntent;
		mNotificationManager.notify(NOTIFICATIO_ID, notification);
	}

	private void systemNotify(Intent intent, String _title, String _text)
	{
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		final int icon = android.R.drawable.sym_action_email;
		CharSequence tickerText = _title;
		long when = System.currentTimeMillis();
		Notification notification = new Notification(icon, tickerText, when);
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		CharSequence contentTitle = _title;
		CharSequence contentText = _text;
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
		notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);
		mNotificationManager.notify(NOTIFICATIO_ID, notification);
	}

	private void savePic(Bitmap bitmap, String pathString)
	{
		if (bitmap != null)
		{
			if (DEBUG)
			{
				Log.i(TAG, "保存图片路径：" + pathString);
			}
			try
			{
				FileOutputStream fileOutputStream = new FileOutputStream(pathString);
				if (fileOutputStream != null)
				{
					DataOutputStream _dos = new DataOutputStream(fileOutputStream);
					byte[] _data = Bitmap2Bytes(bitmap);
					_dos.writeInt(_data.length);
					if (_data.length > 0)
					{
						_dos.write(_data);
					}
					_dos.flush();
					_dos.close();
					fileOutputStream.close();
				}
			} catch (FileNotFoundException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	private boolean getFileExists(String pathString)
	{
		boolean exists = false;
		try
		{
			File file = new File(pathString);
			if (file.exists())
			{
				exists = true;
			}
		} catch (Exception e)
		{}
		return exists;
	}

	private Bitmap getDiskBitmap(String pathString)
	{
		Bitmap bitmap = null;
		try
		{
			File file = new File(pathString);
			FileInputStream _fis = new FileInputStream(file);
			DataInputStream _dis = new DataInputStream(_fis);
			int _size = _dis.readInt();
			if (_size > 0)
			{
				byte[] _data = new byte[_size];
				_dis.read(_data);
				bitmap = Bytes2Bimap(_data);
			}
			_dis.close();
			_fis.close();
		} catch (FileNotFoundException e)
		{
			if (DEBUG)
			{
				e.printStackTrace();
			}
		} catch (IOException e)
		{
			if (DEBUG)
			{
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	private static byte[] Bitmap2Bytes(Bitmap bm)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	private static Bitmap Bytes2Bimap(byte[] b)
	{
		if (b.length != 0)
		{
			return BitmapFactory.decodeByteArray(b, 0, b.length);
		} else
		{
			return null;
		}
	}

	// Reduces a yyyyMMddHHmm timestamp to yyyyMMdd
	int mDateDivisor = 10000;
	// Length of the yyyyMMdd prefix of a timestamp string
	int mDateLength = 8;

	private String getFilePath(String filename)
	{
		int _index = filename.indexOf(".");
		String fileName = filename.substring(0, _index + 1) + "da";
		return PATH + IMAGE + COUNT + OBLIQUE + fileName;
	}

	private String getUrlBitmap(String filename)
	{
		return HTTP_URL + OBLIQUE + COUNT + OBLIQUE + filename;
	}
}
