/*
 * Deprecated helper that sends POST, GET and multipart upload requests through OkHttpClientManager
 * and routes each outcome to a HttpCallBack, showing and hiding an optional AutoProgressDialog
 * along the way. Each method builds an anonymous ResultCallback that hides the dialog and
 * separates cancellation from other errors. It then delivers the body either as raw text after
 * checking that its code field is 1, or as an object Gson parses into the callback's mType.
 */
package com.selvenor.http;

import android.util.Log;

import com.selvenor.Config;
import com.selvenor.dialog.AutoProgressDialog;
import com.selvenor.log.L;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

@Deprecated
public class OHttp {
	private final String info_exception = "";
	private AutoProgressDialog progressDialog;
	private Gson mGson;
	/**
	 * A null dialog is allowed; every show and hide below checks for it.
	 */
	public OHttp(AutoProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
		mGson = new Gson();
	}

	public OHttp() {
		this(null);
	}

	public Call HttpPost(String uri,
			final Map<String, Object> map,
			boolean hasProgress ,
			final HttpCallBack httpCallback) {

			// A null map sends nothing and returns null without calling any callback method.
			if (null == map) {
				return null;
			} else {
				if (hasProgress) {
					// Asking for a progress dialog when there is none only logs; the request still
					// goes ahead.
					if (null == progressDialog) {
						Log.e("error", "http post hasProgress but progressDialog is null");
					} else {
						progressDialog.show();
					}
				}

				if (Config.isDebug()) {
					Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
					StringBuffer sb = new StringBuffer();
					while (it.hasNext()) {
						Map.Entry<String, Object> entry = it.next();
						sb.append(entry.getKey() + "=" + entry.getValue()+"&");
					}

					// Example: entries a=1 and b=2 build "a=1&b=2&", the trailing ampersand is cut
					// and uri?a=1&b=2 is logged; an empty map leaves length 0, so substring(0,0)
					// logs the uri followed by a bare question mark.
					L.d("okhttp\u8bf7\u6c42\u5730\u5740[post]:" + uri+"?"+sb.substring(0,sb.length()>=1?sb.length()-1:0));
				}

				return OkHttpClientManager.postAsyn(uri, new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						if (null != progressDialog) {
							progressDialog.hide();
						}
						// 处理返回的错误
						String info_exception = e.getMessage();
						// A closed socket, or an IOException whose message is exactly Canceled,
						// counts as a cancelled call and goes to onCancelled instead of onError.
						if (((e instanceof SocketException && info_exception.contains("closed")) || (e instanceof IOException && "Canceled".equals(info_exception)))) {
							httpCallback.onCancelled();
						} else {
							httpCallback.onError(e);
						}
					}
					@Override
					public void onResponse(String response) {
						L.d("\u670d\u52a1\u5668\u8fd4\u56de\uff1a" + response);
						if (null != progressDialog) {
							progressDialog.hide();
						}
						JSONObject jsonObj;
						try {
							// 先校验返回内容是否为json对象
							jsonObj = new JSONObject(response);
							
							// String-typed callbacks get the raw body with no code check; other
							// types are parsed by Gson into mType.
							if (httpCallback.mType == String.class) {
								httpCallback.onSuccess(response);
							}else{
								
								Object serverObject = null;
								
								try {
									serverObject = mGson.fromJson(response, httpCallback.mType);
								} catch (JsonSyntaxException e) {
									httpCallback.onError(e);
								}
								
								// After a Gson syntax error onError has already run and
								// serverObject stays null, so onSuccess is skipped.
								if (serverObject != null) {
									httpCallback.onSuccess(serverObject);
								}
							}
						} catch (Exception e) {
							// This also catches exceptions thrown from inside the callback's
							// onSuccess and reports them through onError.
							httpCallback.onError(e);
						}
					}

					@Override
					public void onFinished() {
						if (null != progressDialog) {
							progressDialog.hide();
						}
						httpCallback.onFinished();

					}
				}, map);
			}

	}


	/**
	 * Same flow as HttpPost, but the callback is fixed to String and success depends on the body's
	 * code field rather than on its type.
	 */
	public Call HttpPost2(String uri,
			final Map<String, Object> map,
			boolean hasProgress ,
			final HttpCallBack<String> httpCallback) {

			if (null == map) {
				return null;
			} else {
				if (hasProgress) {
					if (null == progressDialog) {
						Log.e("error", "http post hasProgress but progressDialog is null");
					} else {
						progressDialog.show();
					}
				}

				if (Config.isDebug()) {
					Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
					StringBuffer sb = new StringBuffer();
					while (it.hasNext()) {
						Map.Entry<String, Object> entry = it.next();
						sb.append(entry.getKey() + "=" + entry.getValue()+"&");
					}
					L.d("okhttp\u8bf7\u6c42\u5730\u5740[post]:" + uri+"?"+sb.substring(0,sb.length()>=1?sb.length()-1:0));
				}

				return OkHttpClientManager.postAsyn(uri, new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						if (null != progressDialog) {
							progressDialog.hide();
						}
						// 处理返回的错误
						String info_exception = e.getMessage();
						if (((e instanceof SocketException && info_exception.contains("closed")) || (e instanceof IOException && "Canceled".equals(info_exception)))) {
							httpCallback.onCancelled();
						} else {
							httpCallback.onError(e);
						}

					}

					@Override
					public void onResponse(String response) {
						L.d("\u670d\u52a1\u5668\u8fd4\u56de\uff1a" + response);
						if (null != progressDialog) {
							progressDialog.hide();
						}
						
						try {
							JSONObject jsonObj = new JSONObject(response);

							// Example: {"code":1} passes the raw body to onSuccess;
							// {"code":0,"message":"x"} calls codeNotFor1("x"); {"code":0} passes
							// an empty string, which ends in the fallback toast; a non-numeric
							// code makes getInt throw, and the catch sends that JSONException to
							// onError.
							if (jsonObj.has("code") && 1 == jsonObj.getInt("code")) {
								httpCallback.onSuccess(response);
							} else {
								httpCallback.codeNotFor1((jsonObj.has("message") ? jsonObj.getString("message") : ""));
							}
						} catch (Exception e) {
							httpCallback.onError(e);
						}
					}

					@Override
					public void onFinished() {
						if (null != progressDialog) {
							progressDialog.hide();
						}
						httpCallback.onFinished();
					}
				}, map);
			}

	}
	
	
	/**
	 * The URI is not checked for null, and it is logged whether or not debug mode is on.
	 */
	public Call HttpGet(String uri,
			boolean hasProgress ,
			final HttpCallBack<String> httpCallback) {

		if (hasProgress) {
			if (null == progressDialog) {
				Log.e("error", "http post hasProgress but progressDialog is null");
			} else {
				progressDialog.show();
			}
		}
		L.d("okhttp\u8bf7\u6c42\u5730\u5740[get]:" + uri);
		return OkHttpClientManager.getAsyn(uri, new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				
				if (null != progressDialog) {
					progressDialog.hide();
				}
				// 处理返回的错误
			
				if (((e instanceof IOException && "Canceled".equals(e.getMessage())))) {
					httpCallback.onCancelled();
				} else {
					httpCallback.onError(e);
				}

			}

			@Override
			public void onResponse(String response) {
				if (null != progressDialog) {
					progressDialog.hide();
				}
				try {
					JSONObject jsonObj = new JSONObject(response);

					if (jsonObj.has("code") && 1 == jsonObj.getInt("code")) {
						httpCallback.onSuccess(response);
					} else {
						httpCallback.codeNotFor1((jsonObj.has("message") ? jsonObj.getString("message") : ""));
					}
				} catch (Exception e) {
					
					httpCallback.onError(e);
				}
			}

			@Override
			public void onFinished() {
				if (null != progressDialog) {
					progressDialog.hide();
				}
				httpCallback.onFinished();
			}
		});
	}

	public Call UploadFile(String uri,
			final List<File> files,
			final Map<String, Object> map,
			boolean hasProgress ,
			final HttpCallBack httpCallback) 
					throws IOException {


			if (null == files || null == map) {
				return null;
			} else {
				if (hasProgress) {
					if (null == progressDialog) {
						Log.e("error", "http post hasProgress but progressDialog is null");
					} else {
						progressDialog.show();
					}
				}
				
				List<String> fileNames = new ArrayList<String>();
				// Every file is sent under the same form name "file", and the two arrays passed
				// below stay index-aligned with files.
				for (File f : files) {
					L.d("\u4e0a\u4f20\u6587\u4ef6:" + f.getAbsolutePath());
					fileNames.add("file");
				}
				
				if (Config.isDebug()) {
					Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
					StringBuffer sb = new StringBuffer();
					while (it.hasNext()) {
						Map.Entry<String, Object> entry = it.next();
						
						if (entry.getValue() instanceof String) {
							// Example: a 5000-byte string under key file1 is logged as
							// file1=5000byte rather than in full; strings of 2048 bytes or less,
							// and keys not starting with file, are logged as they are.
							if(String.valueOf(entry.getKey()).startsWith("file")&&((String)entry.getValue()).getBytes().length>2048){
								sb.append(entry.getKey() + "=" + ((String)entry.getValue()).getBytes().length+"byte&");
							}else{
								sb.append(entry.getKey() + "=" + entry.getValue()+"&");
							}
						}else if (entry.getValue() instanceof File) {
							sb.append(entry.getKey() + "=" + ((File)entry.getValue()).getAbsolutePath()+"&");
						}else{
							sb.append(entry.getKey() + "=" + entry.getValue()+"&");
						}
					}
					L.d("okhttp\u8bf7\u6c42\u5730\u5740[post]:" + uri+"?"+sb.substring(0,sb.length()>=1?sb.length()-1:0));
				}


				return OkHttpClientManager.postAsyn(uri, new OkHttpClientManager.ResultCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						if (null != progressDialog) {
							progressDialog.hide();
						}
						// 处理返回的错误

						if (((e instanceof IOException && "Canceled".equals(e.getMessage())))) {
							httpCallback.onCancelled();
						} else {
							httpCallback.onError(e);
						}
					}
					@Override
					public void onResponse(String response) {
						L.d("\u670d\u52a1\u5668\u8fd4\u56de\uff1a" + response);
						if (null != progressDialog) {
							progressDialog.hide();
						}

						// String-typed callbacks get the same code check as HttpPost2; other types
						// go straight to Gson with no code check and no JSONObject validation.
						if (httpCallback.mType == String.class) {
							try {
								JSONObject jsonObj = new JSONObject(response);
								if (jsonObj.has("code") && 1 == jsonObj.getInt("code")) {
									httpCallback.onSuccess(response);
								} else {
									httpCallback.codeNotFor1((jsonObj.has("message") ? jsonObj.getString("message") : ""));
								}
							} catch (Exception e) {
								httpCallback.onError(e);
							}

						}else{

							Object serverObject = null;

							try {
								serverObject = mGson.fromJson(response, httpCallback.mType);
							} catch (JsonSyntaxException e) {
								httpCallback.onError(e);
							}

							// This branch has no enclosing try, so an exception thrown from
							// onSuccess here is not routed to onError.
							if (serverObject != null) {
								httpCallback.onSuccess(serverObject);
							}
						}
					}

					@Override
					public void onFinished() {
						if (null != progressDialog) {
							progressDialog.hide();
						}
						httpCallback.onFinished();

					}
				}, files.toArray(new File[files.size()]) , fileNames.toArray(new String[fileNames.size()]),map);
			}

	}
}
