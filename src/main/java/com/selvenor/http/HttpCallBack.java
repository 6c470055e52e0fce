/*
 * Deprecated callback base for the OHttp requests. The constructor records the subclass's type
 * argument, which OHttp reads to choose between raw text and Gson parsing. Failures are turned
 * into toast messages shown with the context from Config.app().
 */
package com.selvenor.http;

import android.content.Context;
import android.widget.Toast;

import com.selvenor.Config;
import com.selvenor.dialog.DialogUtil;
import com.selvenor.log.L;
import com.google.gson.internal.$Gson$Types;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

@Deprecated
public  abstract class HttpCallBack<ResultType> {
	private enum RemindType {
		ALERT,TOAST
	}
	private Context context;
	Type mType;

	public HttpCallBack(){
		context = Config.app();
		mType = getSuperclassTypeParameter(getClass());
	}

	/**
	 * Example: new HttpCallBack<User>(){} has the generic superclass HttpCallBack<User>, so User
	 * is returned; a subclass declared without a type argument yields a plain Class and throws.
	 * Only the direct superclass is inspected, so a subclass of a typed subclass also reaches the
	 * throw.
	 */
	static Type getSuperclassTypeParameter(Class<?> subclass){
		Type superclass = subclass.getGenericSuperclass();

		if(superclass instanceof Class){
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterized = (ParameterizedType)superclass;
		return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
	}

	protected boolean onCache(final ResultType result) {
		return false;
	}

	// 请求成功
	protected abstract void onSuccess(final ResultType result);

	// 请求出错
	protected void onError(final Throwable ex) {

		LoggerError(ex);

		// Each of these exception types gets its own fixed message; anything else falls through to
		// the generic message in onServerFailed.
		if (ex instanceof SocketTimeoutException) {
			onServerFailed("", "\u5440\uff01\u5c0f\u638c\u67dc\u8dd1\u7d2f\u4e86\uff0c\u8ba9\u4ed6\u4f11\u606f\u4e00\u4e0b\u91cd\u65b0\u52a0\u8f7d(\u2299o\u2299)~~");
		} else if (ex instanceof ConnectException || ex instanceof UnknownHostException) {
			onServerFailed("", "\u545c\u545c\uff01\u5c0f\u638c\u67dc\u8ff7\u8def\u4e86\uff0c\u8bf7\u68c0\u67e5\u4e00\u4e0b\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e\u91cd\u65b0\u52a0\u8f7d(\u2299o\u2299)~~");
		} else if (ex instanceof JSONException) {
			onServerFailed(null,"\u545c\u545c\uff01\u5c0f\u638c\u67dc\u751f\u75c5\u4e86\uff0c\u8bf7\u52a0\u8f7d\u91cd\u8bd5(\u2299o\u2299)~~");
		} else {
			onServerFailed(null, null);
		}

	}

	private void onServerFailed(String code, String describe) {

		// A null or blank describe, as the last branch of onError passes, shows the fallback
		// message instead; both paths use a toast.
		if (describe != null && describe.trim().length() > 0) {
			// 服务器返回的错误
			doErrorRemind(describe, RemindType.TOAST);
		} else {
			// 处理返回的错误

			doErrorRemind("~~(>_<)~~\uff01\u5c0f\u638c\u67dc\u95f9\u5c0f\u60c5\u7eea\u4e86\uff0c\u8ba9\u4ed6\u4f11\u606f\u4e00\u4e0b\u91cd\u65b0\u52a0\u8f7d\u5427\uff01", RemindType.TOAST);

		}
	}

	protected void codeNotFor1(String Msg) {
		L.e("code != 1\uff1a\n" + Msg);
		// An empty server message, which OHttp passes when the response has none, ends in the
		// fallback toast.
		onServerFailed("", Msg);
	}

	// 请求取消

	protected void onCancelled() {
	}

	/**
	 * 请求结束(成功失败都会执行该回调)
	 * <p>结束、关闭 加载条 </p>
	 */
	protected void onFinished() {
	}

	private void webbad(String code, String describe, String showMsg) {

		DialogUtil.create(context).showAlertDialog("\u670d\u52a1\u5668\u6216\u7f51\u7edc\u9519\u8bef");
	}

	private final void doErrorRemind(String msg, RemindType type) {
		// ALERT shows a dialog and TOAST a short toast; within this class only TOAST is passed.
		if( type == RemindType.ALERT){
			DialogUtil.create(context).showAlertDialog(msg);
		}else if( type == RemindType.TOAST){
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}

	}

	private void LoggerError(Throwable ex) {

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// Walks the cause chain so each nested throwable's trace is appended to the same logged
		// text.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		L.e("onError\uff1a\n" + result);
	}
}
