/*
 * Screen for finding an account through a web view flow. The constructor builds one click
 * listener, which is shared by the back view and the find text. Static helpers let that listener
 * and the response callbacks reach the fragment's state and start the web view. When the web view
 * returns RESULT_OK for request 500 with both "ci" and "phoneNo", the fragment shows the progress
 * bar and asks UserManager for user info by ci; any other result for 500 pops the back stack.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.jni.CommonJNI;
import com.melrevik.wibeetalk.DontalkWebViewActivity;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.userobject.UserManager;
import protect.guard.encoded.resource.module.extra.object.util.runtime.internal.mapping.value.registry.data.exchange.buffer.cipher.input.output.handler.operation.lookup.helper.vault.block.unit.vector.StringDecoder;

import java.util.HashMap;

public class WibeeAccountFindFragment extends Fragment {
    private View backView;
    View progressBar;
    private View findIdText;
    /**
     * Cleared in onCreateView and set in onDestroyView; it is checked before touching progressBar,
     * which only exists while a view is inflated.
     */
    boolean destroyed = false;
	public WibeeAccountFindFragment(){
		destroyed = false;
		// Built here, before onCreateView runs, so clickListener is non-null when it is attached
		// to the views.
		clickListener = new WibeeAccountFindClickListener(this);
	}
	
	View.OnClickListener clickListener;
	
	
	/**
	 * Extras with decoded keys carry a fixed int, the server value for the current build server, a
	 * one-entry map, an empty string and a boolean.
	 */
	final void startWebViewActivity(){
		Intent intent = new Intent(getActivity(), DontalkWebViewActivity.class);
		intent.putExtra(StringDecoder.decode("\u5250?veNz8nvDl5k!s1@kPb6t_|26sg"), 0x8);
		intent.putExtra(StringDecoder.decode("\u554bJ);:3"), CommonJNI.getServerNice(Global.DONTALK_BUILD_SERVER_CURRENT));
		HashMap<String, String> tags = new HashMap<String, String>();
		tags.put(StringDecoder.decode("\u5901RH<^u@@<T/{}XQv|-Mjo4JMU1-M}y"), StringDecoder.decode("\u5026FpM"));
		intent.putExtra(StringDecoder.decode("\u4306xU*a!CP?J4hoc]Aq"), tags);
		intent.putExtra(StringDecoder.decode("\u3455+TQwgfZA}[gf#@EuFF}H6"), "");
		intent.putExtra(StringDecoder.decode("\u4e1a1j[)UN#UyIH:Hqa*@$.VU9w^svYZ"), StringDecoder.decode("\u4b2d;?|{f+A3@[auAgnSm7k=lMR.d2^UpRD5vf"));
		intent.putExtra(StringDecoder.decode("\u4e13*$!eOUlFjl9qP2GyJd!b:BP|!H,!,L9SK*iy1$ej"), true);
		// The result arrives in onActivityResult under this same code, 500.
		startActivityForResult(intent, 500);
	}

	// Helpers used by the listeners of this screen
	static void requestAccountByCi(WibeeAccountFindFragment fragment, String ci) {
		// If the view is destroyed or the fragment is detached, nothing is requested and the
		// progress bar stays as it is.
		if (!fragment.destroyed && fragment.getActivity() != null) {
			fragment.progressBar.setVisibility(View.VISIBLE);
			UserManager.getInstance().requestWibeeAccount(fragment.getActivity(), ci, new AccountFindResponseCallback(fragment));
			return;
		}
	}

	static boolean isViewDestroyed(WibeeAccountFindFragment fragment) {
		return fragment.destroyed;
	}

	static void openWebView(WibeeAccountFindFragment fragment) {
		fragment.startWebViewActivity();
	}

	static View getProgressBar(WibeeAccountFindFragment fragment) {
		return fragment.progressBar;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
		// Inside code 500, a missing result, a cancel, or absent extras all leave the screen via
		// popBackStack.
		if(requestCode == 500){
			if(resultCode == Activity.RESULT_OK){
				// 실패 케이스로 정의 된 부분
				if(data == null ){
			        getFragmentManager().popBackStack();
			        return;
				}
				// Both extras must be present, but only ci is passed on to the request.
				if(data.getStringExtra("ci") != null && data.getStringExtra("phoneNo") != null){
					String ci = data.getStringExtra("ci");
					// If the view is gone or the fragment is detached, the result is dropped and
					// the back stack is left untouched.
					if(!destroyed){
					    if(getActivity() != null){
		                    progressBar.setVisibility(View.VISIBLE);
						    UserManager.getInstance().requestUserInfo(getActivity(), null, ci, new WibeeAccountFindResponseListener(this, ci));
					    }
					}
				} else {
				    getFragmentManager().popBackStack();
				    return;
				}
			} else {
			    getFragmentManager().popBackStack();
			    return;
			}
		} else if (requestCode == 1901) {
			startWebViewActivity();
			return;
		} else {
			return;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initial setting
		destroyed = false;
		View contentView = inflater.inflate(R.layout.wibee_account_find_layout, container, false);
		// A null listener still marks the root clickable, so taps do not fall through to views
		// beneath this fragment.
		contentView.setOnClickListener(null);
		
		((TextView) contentView.findViewById(R.id.tv_dontalk_title_bar_text)).setText(
				getString(R.string.wibeetalk_integration_join_find_wibee_id));
		backView = contentView.findViewById(R.id.view_dontalk_title_bar_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(clickListener);
		
		findIdText = contentView.findViewById(R.id.tv_wibee_account_find_1);
		findIdText.setOnClickListener(clickListener);
		progressBar = contentView.findViewById(R.id.pb_wibee_account_find_layout_progressbar);
		return contentView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		destroyed = true;
	}
}
