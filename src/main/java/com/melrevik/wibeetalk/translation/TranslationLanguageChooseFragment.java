/*
 * Shows a list of translation languages and marks the current one as selected. Every language row
 * is tagged with its language code and shares one click listener built with this fragment. The
 * mode picks extra rows. Mode 1 adds a "device_lang" row, mode 2 adds a "no_translate" row, and
 * any other mode shows languages only. The language is read once, in onViewCreated, so setLanguage
 * affects the selection only if it is called before then.
 */
package com.melrevik.wibeetalk.translation;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

public class TranslationLanguageChooseFragment extends Fragment {
   /**
    * 0 by default; onCreateView treats only 1 and 2 specially.
    */
   private int mode = 0;
   /**
    * A single instance shared by every tagged row, created at field initialisation with a
    * reference to this fragment.
    */
   private View.OnClickListener clickListener = new LanguageItemClickListener(this);
   /**
    * Compared with row tags in onViewCreated; when null, no selection state is changed.
    */
   String language;
   /**
    * Stored by setListener and not read by this class's own methods; it is package-visible, like
    * language and frame.
    */
   LanguageChosenListener listener;
   /**
    * Assigned at the end of onCreateView; its direct children get their selected state in
    * onViewCreated.
    */
   LinearLayout frame;

   /**
    * Leaves mode at 0, the languages-only layout.
    */
   public TranslationLanguageChooseFragment() {
   }

   public TranslationLanguageChooseFragment(int mode) {
      this.mode = mode;
   }

   public final void setListener(LanguageChosenListener listener) {
      this.listener = listener;
   }

   public final void setLanguage(String language) {
      this.language = language;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.wibee_translation_language_choose_layout, container, false);
      // Setting even a null click listener makes the root view clickable, so taps on its
      // background are consumed there.
      view.setOnClickListener((View.OnClickListener)null);
      // Taps on the outer container go to ChooseFragmentBackListener, which is given this
      // fragment.
      view.findViewById(R.id.ll_wibee_translation_language_choose).setOnClickListener(new ChooseFragmentBackListener(this));
      if(this.mode == 1) {
         view.findViewById(R.id.ll_wibeetalk_translation_language_my_lang).setTag("device_lang");
         view.findViewById(R.id.ll_wibeetalk_translation_language_my_lang).setOnClickListener(this.clickListener);
         view.findViewById(R.id.ll_wibeetalk_translation_language_no_translate).setVisibility(View.GONE);
         view.findViewById(R.id.view_wibeetalk_translation_chatroom_divider).setVisibility(View.VISIBLE);
         // In modes 1 and 2 the divider is shown and the Korean row gets a plain white background.
         // In the other modes both extra rows and the divider are gone, and Korean gets
         // bg_popup_top.
         view.findViewById(R.id.ll_wibeetalk_translation_language_ko).setBackgroundResource(R.drawable.dontalk_white_background);
      } else if(this.mode == 2) {
         view.findViewById(R.id.ll_wibeetalk_translation_language_my_lang).setVisibility(View.GONE);
         view.findViewById(R.id.ll_wibeetalk_translation_language_no_translate).setTag("no_translate");
         view.findViewById(R.id.ll_wibeetalk_translation_language_no_translate).setOnClickListener(this.clickListener);
         view.findViewById(R.id.view_wibeetalk_translation_chatroom_divider).setVisibility(View.VISIBLE);
         view.findViewById(R.id.ll_wibeetalk_translation_language_ko).setBackgroundResource(R.drawable.dontalk_white_background);
      } else {
         view.findViewById(R.id.ll_wibeetalk_translation_language_my_lang).setVisibility(View.GONE);
         view.findViewById(R.id.ll_wibeetalk_translation_language_no_translate).setVisibility(View.GONE);
         view.findViewById(R.id.view_wibeetalk_translation_chatroom_divider).setVisibility(View.GONE);
         view.findViewById(R.id.ll_wibeetalk_translation_language_ko).setBackgroundResource(R.drawable.bg_popup_top);
      }

      // Tags are exact codes. The zh_rcn row is tagged "zh" and the in row "in", so a language
      // must use these strings to be marked selected.
      view.findViewById(R.id.ll_wibeetalk_translation_language_ko).setTag("ko");
      view.findViewById(R.id.ll_wibeetalk_translation_language_ko).setOnClickListener(this.clickListener);
      view.findViewById(R.id.ll_wibeetalk_translation_language_en).setTag("en");
      view.findViewById(R.id.ll_wibeetalk_translation_language_en).setOnClickListener(this.clickListener);
      view.findViewById(R.id.ll_wibeetalk_translation_language_zh_rcn).setTag("zh");
      view.findViewById(R.id.ll_wibeetalk_translation_language_zh_rcn).setOnClickListener(this.clickListener);
      view.findViewById(R.id.ll_wibeetalk_translation_language_in).setTag("in");
      view.findViewById(R.id.ll_wibeetalk_translation_language_in).setOnClickListener(this.clickListener);
      view.findViewById(R.id.ll_wibeetalk_translation_language_vi).setTag("vi");
      view.findViewById(R.id.ll_wibeetalk_translation_language_vi).setOnClickListener(this.clickListener);
      view.findViewById(R.id.ll_wibeetalk_translation_language_km).setTag("km");
      view.findViewById(R.id.ll_wibeetalk_translation_language_km).setOnClickListener(this.clickListener);
      view.findViewById(R.id.ll_wibeetalk_translation_language_pt).setTag("pt");
      view.findViewById(R.id.ll_wibeetalk_translation_language_pt).setOnClickListener(this.clickListener);
      view.findViewById(R.id.ll_wibeetalk_translation_language_ru).setTag("ru");
      view.findViewById(R.id.ll_wibeetalk_translation_language_ru).setOnClickListener(this.clickListener);
      view.findViewById(R.id.ll_wibeetalk_translation_language_ja).setTag("ja");
      view.findViewById(R.id.ll_wibeetalk_translation_language_ja).setOnClickListener(this.clickListener);
      view.findViewById(R.id.ll_wibeetalk_translation_language_bn).setTag("bn");
      view.findViewById(R.id.ll_wibeetalk_translation_language_bn).setOnClickListener(this.clickListener);
      view.findViewById(R.id.ll_wibeetalk_translation_language_de).setTag("de");
      view.findViewById(R.id.ll_wibeetalk_translation_language_de).setOnClickListener(this.clickListener);
      view.findViewById(R.id.ll_wibeetalk_translation_language_es).setTag("es");
      view.findViewById(R.id.ll_wibeetalk_translation_language_es).setOnClickListener(this.clickListener);
      view.findViewById(R.id.ll_wibeetalk_translation_language_it).setTag("it");
      view.findViewById(R.id.ll_wibeetalk_translation_language_it).setOnClickListener(this.clickListener);
      view.findViewById(R.id.ll_wibeetalk_translation_language_th).setTag("th");
      view.findViewById(R.id.ll_wibeetalk_translation_language_th).setOnClickListener(this.clickListener);
      view.findViewById(R.id.ll_wibeetalk_translation_language_tr).setTag("tr");
      view.findViewById(R.id.ll_wibeetalk_translation_language_tr).setOnClickListener(this.clickListener);
      view.findViewById(R.id.ll_wibeetalk_translation_language_fr).setTag("fr");
      view.findViewById(R.id.ll_wibeetalk_translation_language_fr).setOnClickListener(this.clickListener);
      // Looked up after all rows are wired. If it is null, onViewCreated skips selection entirely.
      this.frame = (LinearLayout)view.findViewById(R.id.ll_wibee_translation_language_frame);
      return view;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The keyboard is hidden only while the fragment is attached to an activity.
      if(this.getActivity() != null) {
         Global.hideSoftKeyboard(this.getActivity());
      }

      if(this.frame != null && this.language != null) {
         int childCount = this.frame.getChildCount();
         int i = 0;

         while(i < childCount) {
            // A child is selected only when its tag's string equals language. For example,
            // language "en" selects the child tagged "en" and deselects every other child,
            // including untagged ones.
            if(this.frame.getChildAt(i) == null || this.frame.getChildAt(i).getTag() == null || !this.language.equals(this.frame.getChildAt(i).getTag().toString())) {
               this.frame.getChildAt(i).setSelected(false);
            } else {
               this.frame.getChildAt(i).setSelected(true);
            }

            ++i;
         }
      }

      this.getResources().getConfiguration();

   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);
      if(this.getActivity() != null) {
         Global.hideSoftKeyboard(this.getActivity());
      }

   }
}
