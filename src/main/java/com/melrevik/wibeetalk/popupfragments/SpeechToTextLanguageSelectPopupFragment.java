/*
 * Lets the user pick two speech-to-text languages from two lists of rows and shows which ones are
 * chosen. onCreateView stores each row's language code as a keyed tag, using one key for the first
 * list and another for the second. It also attaches the confirm listener and one shared row
 * listener, both built with this fragment. setSelectedLanguages records the two codes.
 * refreshLanguageViews walks both frames to mark the chosen rows and show TTS icons for codes
 * SpeechPlayer supports. onViewCreated refreshes once, so codes must be set before view creation
 * or the refresh called again afterwards.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tts.SpeechPlayer;

public class SpeechToTextLanguageSelectPopupFragment extends Fragment {
    /**
     * The selected first-list code, compared with each row's first-list tag. The empty default,
     * like null, makes refreshLanguageViews leave the first frame untouched.
     */
    String firstLanguage = "";
    /**
     * The selected second-list code, compared only with second-list tags, so the two selections
     * are independent.
     */
    String secondLanguage = "";
    /**
     * Parent of the first-list rows, bound in onCreateView. refreshLanguageViews reads only its
     * direct children, so a tagged row must sit directly inside it to be redrawn.
     */
    LinearLayout firstLanguageFrame;
    LinearLayout secondLanguageFrame;
    View confirmButton;
    /**
     * This class only stores the listener. The click listeners built with this fragment are what
     * can reach it through the fragment reference.
     */
    LanguageSelectListener listener;

    /**
     * Stores the listener as given, including null; nothing here checks it.
     */
    public final void setListener(LanguageSelectListener aListener) {
        this.listener = aListener;
    }

    /**
     * Both listeners are created while the fragment is constructed and receive this fragment. They
     * can read its selections, frames and listener when a tap arrives.
     */
    View.OnClickListener confirmClickListener = new ConfirmLanguageClickListener(this);
    /**
     * This single instance is attached to the rows of both lists. A row's list is told apart only
     * by which tag key its code was stored under.
     */
    View.OnClickListener firstLanguageClickListener = new LanguageTagClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup containerView, Bundle extras) {
        // Inflated with attachToRoot false; the fragment framework adds the returned view to the
        // container itself.
        View mainView = inflater.inflate(R.layout.speech_to_text_language_select_popup_layout, containerView, false);
        // Setting even a null listener makes the root view clickable, so taps on the popup's
        // background are consumed instead of reaching views underneath.
        mainView.setOnClickListener(null);
        confirmButton = mainView.findViewById(R.id.tv_speech_to_text_language_select_popup_layout_btn_confirm);
        confirmButton.setOnClickListener(confirmClickListener);

        // first language button init
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_ko).setTag(R.string.langauge_first, "ko");
        // The code was stored above under the first-list key. View.setTag with an int key needs an
        // application resource id as the key, which R.string ids satisfy; any other id would make
        // setTag throw IllegalArgumentException.
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_ko).setOnClickListener(firstLanguageClickListener);

        // Each row follows the same pair of steps: store its code under the first-list key, then
        // attach the shared listener. A new language needs a row with that id in the layout plus
        // such a pair.
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_en).setTag(R.string.langauge_first, "en");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_en).setOnClickListener(firstLanguageClickListener);

        // The view id ends in zh_rcn, but the stored code is "zh". refreshLanguageViews and
        // SpeechPlayer see only the stored code, so firstLanguage must be "zh" to mark this row.
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_zh_rcn).setTag(R.string.langauge_first, "zh");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_zh_rcn).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_in).setTag(R.string.langauge_first, "in");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_in).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_vi).setTag(R.string.langauge_first, "vi");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_vi).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_km).setTag(R.string.langauge_first, "km");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_km).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_pt).setTag(R.string.langauge_first, "pt");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_pt).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_ru).setTag(R.string.langauge_first, "ru");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_ru).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_ja).setTag(R.string.langauge_first, "ja");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_ja).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_bn).setTag(R.string.langauge_first, "bn");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_bn).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_de).setTag(R.string.langauge_first, "de");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_de).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_es).setTag(R.string.langauge_first, "es");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_es).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_it).setTag(R.string.langauge_first, "it");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_it).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_th).setTag(R.string.langauge_first, "th");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_th).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_tr).setTag(R.string.langauge_first, "tr");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_tr).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_fr).setTag(R.string.langauge_first, "fr");
        // This is the last of the sixteen first-list rows. A row in the first frame that is not
        // tagged here has no code, so refreshLanguageViews only hides its TTS icon.
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_language_btn_fr).setOnClickListener(firstLanguageClickListener);

        // second language button init
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_ko).setTag(R.string.language_second, "ko");
        // Second-list rows store the same sixteen codes, but under the second-list key. A code
        // read with one key is therefore never matched while refreshing the other list.
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_ko).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_en).setTag(R.string.language_second, "en");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_en).setOnClickListener(firstLanguageClickListener);

        // As in the first list, the zh_rcn row stores the code "zh".
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_zh_rcn).setTag(R.string.language_second, "zh");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_zh_rcn).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_in).setTag(R.string.language_second, "in");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_in).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_vi).setTag(R.string.language_second, "vi");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_vi).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_km).setTag(R.string.language_second, "km");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_km).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_pt).setTag(R.string.language_second, "pt");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_pt).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_ru).setTag(R.string.language_second, "ru");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_ru).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_ja).setTag(R.string.language_second, "ja");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_ja).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_bn).setTag(R.string.language_second, "bn");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_bn).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_de).setTag(R.string.language_second, "de");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_de).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_es).setTag(R.string.language_second, "es");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_es).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_it).setTag(R.string.language_second, "it");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_it).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_th).setTag(R.string.language_second, "th");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_th).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_tr).setTag(R.string.language_second, "tr");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_tr).setOnClickListener(firstLanguageClickListener);

        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_fr).setTag(R.string.language_second, "fr");
        mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_language_btn_fr).setOnClickListener(firstLanguageClickListener);

        // refreshLanguageViews iterates these two frames. A tagged row that is not a direct child
        // of its frame stays clickable but is never recoloured or given a check mark.
        firstLanguageFrame = (LinearLayout)mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_first_frame);
        secondLanguageFrame = (LinearLayout)mainView.findViewById(R.id.ll_speech_to_text_language_select_popup_layout_second_frame);

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // By this point onCreateView has bound the frames, so the refresh can read them. Codes
        // given earlier through setSelectedLanguages appear as soon as the view exists.
        super.onViewCreated(view, savedInstanceState);
        refreshLanguageViews();
    }

    /**
     * Only stores the codes; the rows change when refreshLanguageViews runs. Passing null or an
     * empty string for one side leaves that list's rows as they were at the next refresh.
     */
    public final void setSelectedLanguages(String aLeftLanguage, String aRightLanguage) {
        this.firstLanguage = aLeftLanguage;
        this.secondLanguage = aRightLanguage;
    }

    /**
     * Redraws both lists from firstLanguage and secondLanguage, one direct frame child at a time.
     * A child with that list's tag gets its TTS icon set from SpeechPlayer support for its code.
     * It is drawn selected when its code equals the chosen one and unselected otherwise. A child
     * without the tag only has its TTS icon hidden. Example: with firstLanguage "ja", the ja row
     * gets the selected colour and visible check mark, and the ko and en rows get the unselected
     * colour with hidden check marks.
     */
    public final void refreshLanguageViews() {
        // check mark draw
        String selectedTagString = "";
        int i, j;

        // An empty or null selection skips the whole first frame, leaving its colours, check marks
        // and TTS icons unchanged. With a non-empty selection, the frame must already be bound by
        // onCreateView.
        if(firstLanguage != null && !firstLanguage.isEmpty()) {
            for(i = 0; i < firstLanguageFrame.getChildCount(); i++) {
                // Reads the code stored under the first-list key. The plain, unkeyed tag is a
                // separate slot, used inside rows for the "tts_icon" and "checkBox" markers.
                Object target = firstLanguageFrame.getChildAt(i).getTag( R.string.langauge_first);
                if(target != null) {
                    selectedTagString = target.toString();
                    // A tagged child is cast to ViewGroup, so each tagged row must be a layout
                    // holding its text, check mark and icon views.
                    ViewGroup eachGroup = (ViewGroup) firstLanguageFrame.getChildAt( i );

                    // tts icon visible or not
                    for (j = 0; j < eachGroup.getChildCount(); j++) {
                        // The TTS icon is found by its plain tag "tts_icon", not by id. Its
                        // visibility depends only on the row's code, not on whether the row is
                        // selected.
                        if (eachGroup.getChildAt(j) != null && eachGroup.getChildAt(j).getTag() != null && eachGroup.getChildAt(j).getTag().toString().equals("tts_icon")) {
                            if (SpeechPlayer.getInstance().isSupportedLanguage(selectedTagString)) {
                                eachGroup.getChildAt(j).setVisibility(View.VISIBLE);
                            } else {
                                // INVISIBLE rather than GONE keeps the icon's space, so the row's
                                // layout does not shift when support changes.
                                eachGroup.getChildAt(j).setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    // The match is exact and case-sensitive: "en" selects the en row, while "EN"
                    // selects no row.
                    if (firstLanguage.equals(selectedTagString)) {
                        // The TextView test comes first, so a TextView child is only recoloured
                        // and never taken for the check mark. The check mark is a non-TextView
                        // child whose plain tag is "checkBox".
                        for (j = 0; j < eachGroup.getChildCount(); j++) {
                            // text color change
                            if (eachGroup.getChildAt(j) instanceof TextView) {
                                ((TextView) eachGroup.getChildAt(j)).setTextColor(Color.parseColor("#00a8ff"));
                                // check mark view visible
                            } else if (eachGroup.getChildAt(j).getTag() != null && "checkBox".equals(eachGroup.getChildAt(j).getTag().toString())) {
                                eachGroup.getChildAt(j).setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Every other tagged row is reset here. Changing the selection and
                        // refreshing therefore clears the previous row's colour and check mark.
                        for (j = 0; j < eachGroup.getChildCount(); j++) {
                            // text color change
                            if (eachGroup.getChildAt(j) instanceof TextView) {
                                ((TextView) eachGroup.getChildAt(j)).setTextColor(Color.parseColor("#333333"));
                                // check mark view invisible
                            } else if (eachGroup.getChildAt(j).getTag() != null && "checkBox".equals(eachGroup.getChildAt(j).getTag().toString())) {
                                eachGroup.getChildAt(j).setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                } else {
                    if(firstLanguageFrame.getChildAt(i) != null) {
                        // This branch also casts to ViewGroup, so every direct child of the first
                        // frame must be a ViewGroup whenever a first selection is set.
                        ViewGroup eachGroup = (ViewGroup) firstLanguageFrame.getChildAt( i );
                        for(j = 0; j < eachGroup.getChildCount(); j++) {
                            if(eachGroup.getChildAt(j).getTag() != null && eachGroup.getChildAt(j).getTag().toString().equals("tts_icon")) {
                                eachGroup.getChildAt(j).setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        }

        // The second frame follows the same steps with secondLanguage and the second-list key. It
        // is checked on its own, so it is redrawn even when the first selection is empty.
        if(secondLanguage != null && !secondLanguage.isEmpty()) {
            for(i = 0; i < secondLanguageFrame.getChildCount(); i++) {
                // Reading with the second-list key keeps first-list codes from matching in this
                // frame.
                Object target = secondLanguageFrame.getChildAt(i).getTag(R.string.language_second);
                if(target != null) {
                    selectedTagString = target.toString();
                    ViewGroup eachGroup = (ViewGroup) secondLanguageFrame.getChildAt(i);

                    // tts icon visible or not
                    for (j = 0; j < eachGroup.getChildCount(); j++) {
                        if (eachGroup.getChildAt(j) != null && eachGroup.getChildAt(j).getTag() != null && eachGroup.getChildAt(j).getTag().toString().equals("tts_icon")) {
                            if (SpeechPlayer.getInstance().isSupportedLanguage(selectedTagString)) {
                                eachGroup.getChildAt(j).setVisibility(View.VISIBLE);
                            } else {
                                eachGroup.getChildAt(j).setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    // Compares against the tag directly; selectedTagString holds the same value at
                    // this point.
                    if (secondLanguage.equals(target.toString())) {
                        for (j = 0; j < eachGroup.getChildCount(); j++) {
                            // text color change
                            if (eachGroup.getChildAt(j) instanceof TextView) {
                                ((TextView) eachGroup.getChildAt(j)).setTextColor(Color.parseColor("#00a8ff"));
                                // check mark view visible
                            } else if (eachGroup.getChildAt(j).getTag() != null && "checkBox".equals(eachGroup.getChildAt(j).getTag().toString())) {
                                eachGroup.getChildAt(j).setVisibility(View.VISIBLE);

                            }
                        }
                    } else {
                        // Resetting the other second-list rows clears a previously chosen second
                        // language when the selection changes.
                        for (j = 0; j < eachGroup.getChildCount(); j++) {
                            // text color change
                            if (eachGroup.getChildAt(j) instanceof TextView) {
                                ((TextView) eachGroup.getChildAt(j)).setTextColor(Color.parseColor("#333333"));
                                // check mark view invisible
                            } else if (eachGroup.getChildAt(j).getTag() != null && "checkBox".equals(eachGroup.getChildAt(j).getTag().toString())) {
                                eachGroup.getChildAt(j).setVisibility(View.INVISIBLE);

                            }
                        }
                    }
                } else {
                    // As in the first frame, untagged children only lose their TTS icon, and they
                    // must also be ViewGroups.
                    if(secondLanguageFrame.getChildAt(i) != null) {
                        ViewGroup eachGroup = (ViewGroup) secondLanguageFrame.getChildAt( i );
                        for(j = 0; j < eachGroup.getChildCount(); j++) {
                            if(eachGroup.getChildAt(j).getTag() != null && eachGroup.getChildAt(j).getTag().toString().equals("tts_icon")) {
                                eachGroup.getChildAt(j).setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }
}
