/*
 * Builds the screen shown after a pay send finishes, filling it from the fragment's arguments.
 * onCreateView inflates the layout, styles the round profile image and wires the complete button.
 * It then reads the receiver's names, amount, thumbnail URL and display mode from the Bundle into
 * fields. Those fields drive three steps: a two-colour receiver line, a formatted amount, and a
 * mode switch that picks image visibility and notice text.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoader;
import com.melrevik.wibeetalk.pay.pin.PaySecretKeyFragment;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.text.DecimalFormat;

public class PaySendCompleteFragment extends PaySecretKeyFragment
{
	TextView			receiverView;
	TextView			amountView;
	
	TextView 			noticeView;
	View 				completeButton;
	
	RoundedImageView 	profileImage;
	
	String 				realName;
	String 				nickName;
	String 				amount;
	/**
	 * Starts null and stays null without arguments; a thumbnail load is tried only when it holds a
	 * non-empty string.
	 */
	String 				thumbUrl = null;
	
	int 				profileMode = 0; // 0: IMAGE SHOWN, 1: IMAGE HIDDEN, 2: IMAGE SHOWN WITH DUTCH PAY NOTICE
	
	/**
	 * Stored by setCompleteListener; onCreateView does not read it.
	 */
	SendCompleteCallback		completeListener;
	
	public PaySendCompleteFragment()
	{
		super();
	}
	
	public final void setCompleteListener(SendCompleteCallback listener)
	{
		completeListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.pay_send_complete_fragment, container, false);
		
		((TextView) view.findViewById(R.id.tv_dontalk_title_bar_text)).setText(R.string.wibeetalk_pay_send_complete_title);
		
		// Both title-bar buttons are hidden, so the title bar shows only its text.
		view.findViewById(R.id.view_dontalk_title_bar_back).setVisibility(View.GONE);
		view.findViewById(R.id.view_dontalk_title_bar_close).setVisibility(View.GONE);
		
		profileImage = (RoundedImageView) view.findViewById(R.id.iv_pay_send_complete_fragment_profile_image);
		// The corner radius and border width go through Global.getPixels with 90 and 1 before
		// being applied to the image view.
		profileImage.setCornerRadius((float) Global.getPixels(getActivity(), 90.0F));
		profileImage.setBorderWidth(Global.getPixels(getActivity(), 1.0F));
		profileImage.setBorderColor(getResources().getColor(R.color.dontalk_white));
		
		DrawableLoader.setImageView(getActivity(), profileImage, P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4006f:K4A}cOf>YLlqYn_Uln_|Nc_^,T?$c$8P"));
		
		receiverView = (TextView) view.findViewById(R.id.tv_pay_send_complete_fragment_receiver);
		amountView = (TextView) view.findViewById(R.id.tv_pay_send_complete_fragment_amount);
		
		noticeView = (TextView) view.findViewById(R.id.tv_pay_send_complete_fragment_notice);
		
		completeButton = view.findViewById(R.id.tv_pay_send_complete_fragment_complete); 
		// The click handler receives this fragment, so it can reach the fragment's state when
		// tapped.
		completeButton.setOnClickListener(new SendCompleteClickListener(this));
		
		Bundle bundle = getArguments();
		
		// Without arguments every field keeps its default: the names, amount and thumbUrl stay
		// null and profileMode stays 0.
		if (bundle != null)
		{
			realName = bundle.getString(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u592d0_H.9HKEk}.NbNDB?w#2CS1Dcr,0fRZU}Pu<qxJX"));
			nickName = bundle.getString(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4c56yS<NU%:B:~nAaItIYj}{v]jC4a(,E|:ldBAD(4Mk%"));
			amount = bundle.getString(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u544c)$*b8N1Ce.;X0;W=.-B2(@+Z}dEx3OErZ1*?"));
			
			thumbUrl = bundle.getString(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3f26m1C0iUeZ8f4%3sXf)f6M@2z1d}CIpMXT{%8N>}_IV^X"));
            // Bundle.getInt returns 0 when the key is absent, so a missing mode falls back to mode
            // 0.
            profileMode = bundle.getInt(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u5416447jp>WJtFtu!+sI|EDzu=-gEgGpE|ypy{,f9GGe"));
		}
		
		String receiver = realName;
		// This local shadows the field, so the checks below read the value just loaded.
		String nickName = this.nickName;
		
		// The nickname can be non-null while the real name is null, so an empty nickname alone
		// does not fill the receiver line.
		if (receiver != null || (nickName != null && !nickName.isEmpty()))
		{
			// IF WE HAVE A FRIEND NICK SHOW THAT INSTEAD
			if (nickName != null && !nickName.isEmpty())
			{
				receiver = nickName;
			}
			
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			// The spans are set by character offsets. For a receiver "Kim" (length 3), the first
			// colour covers 0 to 3, and the appended text starts at 3 and ends at 3 plus its
			// length.
			ssb.append(receiver);
			ssb.setSpan(new ForegroundColorSpan(Color.parseColor(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u584c0=:/j!8u(]"))), 0, receiver.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			
			String messageTo = getString(R.string.wibeetalk_pay_send_complete_to);
			ssb.append(messageTo);
			ssb.setSpan(new ForegroundColorSpan(Color.parseColor(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u3348FEpJcngD.qQ-cM"))), receiver.length(), receiver.length() + messageTo.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			receiverView.setText(ssb);
		}
		
		// The amount string is turned into a long by Global.Long. Only a value of zero or more
		// replaces the amount text; a negative result leaves the layout's own text.
		long amountValue = Global.Long(amount);
		
		if (amountValue >= 0)
		{
			DecimalFormat myFormatter = new DecimalFormat(P.g.E.r.m.x.O.U.R.i.M.V.R.d.x.b.c.I.o.H.O.l.H.v.B.u.V.r.hZTXaLwUk("\u4544-{[!$+@LijV7sRF*Z<ftf"));
			// The grouped number is followed directly by the currency string resource, with no
			// space added.
			String amountText = myFormatter.format(amountValue) + getString(R.string.wibeetalk_pay_won);
			amountView.setText(amountText);
			
		}
		
		// Modes 0 and 2 both show the image and load the thumbnail only when a URL is present;
		// they differ only in the notice text. Any mode other than 0, 1 or 2 leaves the image
		// visibility and notice as the layout set them.
		if (profileMode == 0) {
			
			profileImage.setVisibility(View.VISIBLE);
			
            if (thumbUrl != null && (thumbUrl.length() > 0)) {
                ImageLoader.loadImage(profileImage, thumbUrl, UserManager.profileThumbWidth, UserManager.profileThumbHeight);
            }

			noticeView.setText(getString(R.string.wibeetalk_pay_send_complete_warnning));
			
		} else if (profileMode == 1) {
			
			profileImage.setVisibility(View.GONE);
			
			noticeView.setText(getString(R.string.wibeetalk_pay_send_complete_warnning));
			
		} else if (profileMode == 2) {

            profileImage.setVisibility(View.VISIBLE);
            if (thumbUrl != null && (thumbUrl.length() > 0)) {
                ImageLoader.loadImage(profileImage, thumbUrl,
                        UserManager.profileThumbWidth,
                        UserManager.profileThumbHeight);
            }
            noticeView.setText(getString(R.string.wibeetalk_dutch_pay_compelte_notice));

        }
		
		// The same inflated view is returned, with its child views already cached in the fields.
		return view;
	}
}
