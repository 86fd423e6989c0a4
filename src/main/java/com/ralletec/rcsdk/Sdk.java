/*
 * Relays host-activity lifecycle calls and SDK requests to a separately started and bound service,
 * keeping all connection state in static fields. onCreate records the activity and application,
 * then starts and binds the service off the calling thread. While the Messenger is unset, req
 * queues messages in pending. onServiceConnected sends start_app or connect_server first and then
 * flushes the queue in arrival order. onServiceDisconnected restarts and rebinds while exit is
 * false, and onDestroy sends its op before unbinding.
 */
package com.ralletec.rcsdk;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.ralletec.rcsdk.core.service;
import com.ralletec.rcsdk.debug.debug;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Static facade that forwards lifecycle events and requests to the SDK service as Messages with
 * what=1 and a JSON string whose "op" key names the action; replies go to the Messenger set by
 * registerHandler.
 */
public class Sdk {
	
	/**
	 * Set by onCreate; start_server, stop_server, bind_server and unbind_server all read its
	 * application context, so onCreate must run before any of them.
	 */
	public static Application application=null;
	/**
	 * Read only by onServiceDisconnected; while false, a lost connection triggers a restart and
	 * rebind. The shown code assigns it only false.
	 */
	private static boolean exit = false;
	public static Messenger client = null;
	private static Messenger mService;
	/**
	 * Chooses the first op sent on connection; onCreate and onDestroy reset it, so the first
	 * connection after either sends start_app and later reconnections send connect_server.
	 */
	private static boolean started=false;
	/**
	 * Holds messages built by req before mService is set; req's null check and the flush in
	 * onServiceConnected both run under this list's lock.
	 */
	private static final List<Message> pending = new ArrayList<Message>();
	
	public static Activity act;
	
	/**
	 * Starts and binds the service on a new thread so the caller is not blocked. Until
	 * onServiceConnected assigns mService, req keeps the requests in pending, and
	 * onServiceConnected sends them after start_app or connect_server.
	 */
	public static void onCreate(Activity act, final Bundle savedInstanceState) {
		Sdk.act=act;
		debug.out("Sdk.onCreate");
		application=act.getApplication();
		exit = false;
		started=false;
        Thread t = new Thread() {
        	public void run() {
				start_server();
				bind_server();
			}
    	};
    	t.start();
    }

    public static void onPause() {
    	try {
			debug.out("Sdk.onPause");
			JSONObject json = new JSONObject();
	    	json.put("op", "onPause");
			req(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    public static void onResume() {
    	try {
			debug.out("Sdk.onResume");
			JSONObject json = new JSONObject();
	    	json.put("op", "onResume");
			req(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    public static void onNewIntent(Intent intent) {
    	try {
			debug.out("Sdk.onNewIntent");
			JSONObject json = new JSONObject();
	    	json.put("op", "onNewIntent");

			// The Intent travels in the Bundle under "data" because the JSON string holds only the
			// op name.
			Bundle bundle = new Bundle();
			bundle.putParcelable("data", intent);
			Message msg = Message.obtain(null,
					1, json.toString());
			msg.replyTo = client;
			msg.setData(bundle);
			// Sent directly rather than through req, so this needs mService to be set; before the
			// first connection the exception is printed and the intent is not queued.
			mService.send(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
    	try {
			debug.out("Sdk.onActivityResult");
			JSONObject json = new JSONObject();
			// The two codes travel in the JSON, while the result Intent goes in the Bundle under
			// "data", as in onNewIntent.
			json.put("op", "onactivityresult");
			json.put("requestCode", requestCode);
			json.put("resultCode", resultCode);
			Bundle bundle = new Bundle();
			bundle.putParcelable("data", data);
			Message msg = Message.obtain(null,
					1, json.toString());
			msg.replyTo = client;
			msg.setData(bundle);
			// Same precondition as onNewIntent: with no connected service the exception is printed
			// and nothing is queued.
			mService.send(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public static void onDestroy() {
    	try {
			exit=false;
			debug.out("Sdk.onDestroy");
			started=false;
			JSONObject json = new JSONObject();
	    	json.put("op", "onDestroy");
			// Sending before unbinding lets the message use the still-bound Messenger; if no
			// connection exists yet, req queues it instead.
			req(json.toString());
			unbind_server();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Any "op" key in the caller's JSON is overwritten. Invalid JSON and send failures are
     * printed, and nothing is sent.
     */
    public static void login(String jsonStr) {
    	try {
    		JSONObject p = new JSONObject(jsonStr);
    		p.put("op", "login");
			req(p.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    public static void share(String jsonStr) {
    	try {
    		JSONObject p = new JSONObject(jsonStr);
    		p.put("op", "share");
			req(p.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * replyTo reads client when each message is built, so messages sent before this call carry no
	 * reply target.
	 */
	public static void registerHandler(Handler handler) {
		client = new Messenger(handler);
	}

    public static void pay(String jsonStr) {
    	try {
    		JSONObject p = new JSONObject(jsonStr);
    		p.put("op", "pay");
			req(p.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	public static void checkorder(String jsonStr) {
		try {
    		JSONObject p = new JSONObject(jsonStr);
    		p.put("op", "checkorder");
			req(p.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void openbutton(String jsonStr) {
		try {
    		JSONObject p = new JSONObject(jsonStr);
    		p.put("op", "openbutton");
			req(p.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	/**
	 * replyTo is fixed here, so a message queued before registerHandler keeps a null reply target
	 * even when it is flushed later.
	 */
	public static void req(String content) {
        try {
            Message msg = Message.obtain(null, 1, content);
            msg.replyTo = client;
            synchronized (pending) {
            	if (mService == null) {
            		pending.add(msg);
            		return;
            	}
            }
			// The send happens outside the lock, so a slow send does not block other threads
			// queuing messages.
			mService.send(msg);
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}

	public static void start_server() {
        Context context = application.getApplicationContext();
		Intent startIntent = new Intent(context, service.class);
		// A service started this way keeps running after unbind_server until stop_server is
		// called.
		context.startService(startIntent);
	}
	
	public static void stop_server() {
        Context context = application.getApplicationContext();
		Intent startIntent = new Intent(context, service.class);
		context.stopService(startIntent);
	}

    public static void bind_server() {
    	debug.out("bind_server");
        Context context = application.getApplicationContext();
        Intent bindIntent = new Intent(context, service.class);
        context.bindService(bindIntent, service_connect, Context.BIND_AUTO_CREATE);
    }

    public static void unbind_server() {
    	Context context = application.getApplicationContext();
    	context.unbindService(service_connect);
	}

    private static ServiceConnection service_connect = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			debug.out("sdk onServiceDisconnected");
			// Restart before rebinding so the service keeps running independently of the new
			// binding.
			if (!exit) {
				start_server();
				bind_server();
			}
		}

		@Override
		public void onServiceConnected(final ComponentName name,
				final IBinder binder) {
			try {
				debug.out(" sdk onServiceConnected");
				mService = new Messenger(binder);
				// For example, after onCreate the first callback sends start_app and sets started;
				// a later reconnection after a disconnect sends connect_server.
				if (!started) {
					JSONObject json = new JSONObject();
					json.put("op", "start_app");
					Message msg = Message.obtain(null,
							1, json.toString());
					msg.replyTo = client;
					mService.send(msg);
					// Set only after a successful send, so if the send throws, the next connection
					// tries start_app again.
					started = true;
				}
				else {
					JSONObject json = new JSONObject();
					json.put("op", "connect_server");
					Message msg = Message.obtain(null,
							1, json.toString());
					msg.replyTo = client;
					mService.send(msg);
				}
				// The flush comes after start_app or connect_server, so the service always
				// receives that op before any queued request.
				synchronized (pending) {
					for (Message m : pending)
						mService.send(m);
					pending.clear();
				}
			} catch (Exception e) {
				// If a send inside the flush throws, clear is skipped and all queued messages
				// stay, to be sent again on the next connection.
				debug.out("sdk service connected found Exception: "+e.toString());
				e.printStackTrace();
			}
		}
	};
}
