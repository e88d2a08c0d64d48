/*
 * Dispatches each click on the sentence-translation screen by comparing the clicked view's id
 * against the activity's buttons and layouts, and reads and writes the activity's fields directly.
 * The text tab works with startLanguage and resultLanguage, inputEditText and resultText. The
 * voice tab works with voiceStartLanguage and voiceResultLanguage, and uses the listening flag to
 * start or stop recording. Tab switches set activity.mode to 0 for text or 1 for voice before
 * updateLanguageTabs runs. The four speak buttons configure the shared SpeechPlayer with a text
 * and its language and then call speak, or show an alert when that text is empty.
 */
package com.melrevik.wibeetalk.translation;

import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.popupfragments.SpeechToTextLanguageSelectPopupFragment;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.tools.TranslationTask;
import com.melrevik.wibeetalk.tts.SpeechPlayer;
import com.cyritro.pot.smart.common.permission.PermissionHelper;

final class ActivityClickListener implements View.OnClickListener {
    /**
     * Activity whose views and fields every branch below reads and changes.
     */
    final TranslationOfSentencesActivity activity;

    ActivityClickListener(TranslationOfSentencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Clicks are dropped once the activity is destroyed or whenever Global.canClick() returns
        // false, so no branch runs on a torn-down screen.
        if (!this.activity.destroyed && Global.canClick()) {
            // Ids are compared in one chain, and a view whose id matches no branch is ignored.
            int id = view.getId();
            if (id == this.activity.closeButton.getId()) {
                this.activity.finish();
            } else if (id == this.activity.startLanguageLayout.getId()) {
                // The boolean tells showLanguageChooser which side is being changed: true here for
                // the start language, and false in the next branch for the result language.
                TranslationOfSentencesActivity.showLanguageChooser(this.activity, this.activity.startLanguage, true);
            } else if (id == this.activity.resultLanguageLayout.getId()) {
                TranslationOfSentencesActivity.showLanguageChooser(this.activity, this.activity.resultLanguage, false);
            } else if (id == this.activity.confirmButton.getId()) {
                // A translation is requested only for non-empty input, so an empty box makes the
                // confirm button do nothing.
                if (this.activity.inputEditText.getText() != null && !this.activity.inputEditText.getText().toString().isEmpty()) {
                    this.activity.translate(this.activity.startLanguage, this.activity.resultLanguage, this.activity.inputEditText.getText().toString());
                }
            } else if (id == this.activity.copyButton.getId()) {
                if (this.activity.resultText.getText() != null && !this.activity.resultText.getText().toString().isEmpty()) {
                    // The toast and the copy happen only when there is result text to copy.
                    Toast.makeText(this.activity, this.activity.getString(R.string.wibeetalk_moim_copy_in_clipboard), Toast.LENGTH_SHORT).show();
                    GeneralUtils.copyToClipboard(this.activity, this.activity.resultText.getText().toString());
                }
            } else if (id == this.activity.deleteButton.getId()) {
                this.activity.inputEditText.setText("");
                this.activity.resultText.setText("");
                // The confirm button is refreshed after both texts are cleared, so it reflects the
                // now-empty input.
                this.activity.updateConfirmButton();
            } else if (id == this.activity.crossLanguageButton.getId()) {
                // Swaps the pair through a temporary, so start A and result B become start B and
                // result A. The two labels and the speak buttons are then refreshed to match.
                String startLanguage = this.activity.startLanguage;
                this.activity.startLanguage = this.activity.resultLanguage;
                this.activity.resultLanguage = startLanguage;
                this.activity.startLanguageText.setText(this.activity.getLanguageName(this.activity.startLanguage));
                this.activity.resultLanguageText.setText(this.activity.getLanguageName(this.activity.resultLanguage));
                this.activity.updateTtsButtons();
            } else if (id == this.activity.textTabView.getId()) {
                // Playback is stopped and the voice texts are cleared only when the text tab was
                // not already selected, so a repeated tap on it keeps them.
                if (!this.activity.textTabView.isSelected()) {
                    SpeechPlayer.getInstance().stop();
                    this.activity.voiceSourceText.setText("");
                    this.activity.voiceResultText.setText("");
                }

                this.activity.textTabView.setSelected(true);
                this.activity.voiceTabView.setSelected(false);
                // Leaving for the text tab stops any recording in progress and refreshes the voice
                // language views.
                if (this.activity.listening) {
                    this.activity.stopVoiceRecording();
                    this.activity.updateVoiceLanguageViews();
                }

                // Mode 0 marks text mode, and updateLanguageTabs redraws the tabs for it.
                this.activity.mode = 0;
                this.activity.updateLanguageTabs();
            } else if (id == this.activity.voiceTabView.getId()) {
                Global.hideSoftKeyboard(this.activity);
                // Same as the text-tab case: on the first switch, playback stops and the typed
                // input and its translation are cleared.
                if (!this.activity.voiceTabView.isSelected()) {
                    SpeechPlayer.getInstance().stop();
                    this.activity.inputEditText.setText("");
                    this.activity.resultText.setText("");
                }

                this.activity.voiceTabView.setSelected(true);
                this.activity.textTabView.setSelected(false);
                PermissionHelper.getInstance();
                // Ask for the microphone permissions first if any is still missing
                if (PermissionHelper.hasUngrantedPermission(this.activity, PermissionHelper.getInstance().getMicrophonePermissions(this.activity))) {
                    // In this branch the tab is already marked selected, but mode stays unchanged
                    // and updateLanguageTabs is not called.
                    TranslationOfSentencesActivity.startPermissionCheck(this.activity, PermissionHelper.getInstance().getMicrophonePermissions(this.activity));
                } else {
                    this.activity.mode = 1;
                    this.activity.updateLanguageTabs();
                }
            } else if (id == this.activity.voiceFirstLanguageLayout.getId()) {
                // Clears the previous voice texts and cancels each pending translation task, if
                // the task list exists, before any new recording.
                this.activity.voiceSourceText.setText("");
                this.activity.voiceResultText.setText("");
                if (this.activity.translationTasks != null) {
                    for (TranslationTask task : this.activity.translationTasks) {
                        task.cancel();
                    }
                }

                PreferenceStore.getInstance();
                // Both voice languages are saved on each tap, whether the tap then stops or starts
                // recording.
                PreferenceStore.setVoiceStartLanguage(this.activity, this.activity.voiceStartLanguage);
                PreferenceStore.getInstance();
                PreferenceStore.setVoiceResultLanguage(this.activity, this.activity.voiceResultLanguage);
                // The button toggles: a tap while listening only stops recording, and otherwise it
                // starts recording after the permission check.
                if (this.activity.listening) {
                    this.activity.stopVoiceRecording();
                    this.activity.updateVoiceLanguageViews();
                } else {
                    // Speaking the first language means translating into the second, so current
                    // becomes start and target becomes result.
                    this.activity.voiceCurrentLanguage = this.activity.voiceStartLanguage;
                    this.activity.voiceTargetLanguage = this.activity.voiceResultLanguage;
                    PermissionHelper.getInstance();
                    if (PermissionHelper.hasUngrantedPermission(this.activity, PermissionHelper.getInstance().getMicrophonePermissions(this.activity))) {
                        TranslationOfSentencesActivity.startPermissionCheck(this.activity, PermissionHelper.getInstance().getMicrophonePermissions(this.activity));
                    } else {
                        // listening is set before updateVoiceLanguageViews so the views show the
                        // recording state, and recording starts last.
                        this.activity.listening = true;
                        this.activity.updateVoiceLanguageViews();
                        this.activity.startVoiceRecording();
                    }
                }
            } else if (id == this.activity.voiceSecondLanguageLayout.getId()) {
                // Same flow as the first-language button, with the two languages reversed.
                this.activity.voiceSourceText.setText("");
                this.activity.voiceResultText.setText("");
                if (this.activity.translationTasks != null) {
                    for (TranslationTask task : this.activity.translationTasks) {
                        task.cancel();
                    }
                }

                PreferenceStore.getInstance();
                PreferenceStore.setVoiceStartLanguage(this.activity, this.activity.voiceStartLanguage);
                PreferenceStore.getInstance();
                PreferenceStore.setVoiceResultLanguage(this.activity, this.activity.voiceResultLanguage);
                if (this.activity.listening) {
                    this.activity.stopVoiceRecording();
                    this.activity.updateVoiceLanguageViews();
                } else {
                    // Here the user speaks the result language, and the translation goes into the
                    // start language.
                    this.activity.voiceCurrentLanguage = this.activity.voiceResultLanguage;
                    this.activity.voiceTargetLanguage = this.activity.voiceStartLanguage;
                    PermissionHelper.getInstance();
                    if (PermissionHelper.hasUngrantedPermission(this.activity, PermissionHelper.getInstance().getMicrophonePermissions(this.activity))) {
                        TranslationOfSentencesActivity.startPermissionCheck(this.activity, PermissionHelper.getInstance().getMicrophonePermissions(this.activity));
                    } else {
                        this.activity.listening = true;
                        this.activity.updateVoiceLanguageViews();
                        this.activity.startVoiceRecording();
                    }
                }
            } else if (id == this.activity.voiceLanguageSelectButton.getId()) {
                // Any recording is stopped before the language popup opens.
                if (this.activity.listening) {
                    this.activity.stopVoiceRecording();
                    this.activity.updateVoiceLanguageViews();
                }

                SpeechToTextLanguageSelectPopupFragment popupFragment = new SpeechToTextLanguageSelectPopupFragment();
                // The popup opens with the current voice pair selected, and its choice comes back
                // through VoiceLanguageSelectListener, which receives this listener.
                popupFragment.setSelectedLanguages(this.activity.voiceStartLanguage, this.activity.voiceResultLanguage);
                popupFragment.setListener(new VoiceLanguageSelectListener(this));
                // The popup is added over android.R.id.content and put on the back stack, so Back
                // removes it. commitAllowingStateLoss lets the transaction run even after the
                // activity state has been saved.
                this.activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, popupFragment, "SpeechToTextLanguageSelectPopupFragment").addToBackStack((String) null).commitAllowingStateLoss();
            } else if (id == this.activity.ttsSourceButton.getId()) {
                if (this.activity.inputEditText.getText() != null && this.activity.inputEditText.getText().length() != 0) {
                    // The typed text is spoken in startLanguage, and the last two arguments are
                    // null and -1L, as in every speak branch here.
                    SpeechPlayer.getInstance().configure(this.activity, this.activity.startLanguage, this.activity.inputEditText.getText().toString(), null, -1L);
                    SpeechPlayer.getInstance().speak();
                } else {
                    // With no text to speak, an alert with one message and no callback is shown
                    // instead.
                    CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
                    dialog.showMessageWithListener(this.activity.getString(R.string.wibeetalk_translation_tts_not_exist_text_error), (String) null, (SimpleActionCallback) null);
                    dialog.show();
                }
            } else if (id == this.activity.ttsResultButton.getId()) {
                if (this.activity.resultText.getText() != null && this.activity.resultText.getText().length() != 0) {
                    // The translated text is spoken in resultLanguage.
                    SpeechPlayer.getInstance().configure(this.activity, this.activity.resultLanguage, this.activity.resultText.getText().toString(), null, -1L);
                    SpeechPlayer.getInstance().speak();
                } else {
                    CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
                    dialog.showMessageWithListener(this.activity.getString(R.string.wibeetalk_translation_tts_not_exist_text_error), (String) null, (SimpleActionCallback) null);
                    dialog.show();
                }
            } else if (id == this.activity.voiceSourceTtsButton.getId()) {
                if (this.activity.voiceSourceText.getText() != null && this.activity.voiceSourceText.getText().length() != 0) {
                    // Voice texts are spoken in voiceCurrentLanguage or voiceTargetLanguage, which
                    // the two voice language buttons set, not in the saved voice start and result
                    // languages.
                    SpeechPlayer.getInstance().configure(this.activity, this.activity.voiceCurrentLanguage, this.activity.voiceSourceText.getText().toString(), null, -1L);
                    SpeechPlayer.getInstance().speak();
                } else {
                    CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
                    dialog.showMessageWithListener(this.activity.getString(R.string.wibeetalk_translation_tts_not_exist_text_error), (String) null, (SimpleActionCallback) null);
                    dialog.show();
                }
            } else if (id == this.activity.voiceResultTtsButton.getId()) {
                if (this.activity.voiceResultText.getText() != null && this.activity.voiceResultText.getText().length() != 0) {
                    // The voice translation is spoken in voiceTargetLanguage, the language it was
                    // translated into.
                    SpeechPlayer.getInstance().configure(this.activity, this.activity.voiceTargetLanguage, this.activity.voiceResultText.getText().toString(), null, -1L);
                    SpeechPlayer.getInstance().speak();
                } else {
                    CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
                    dialog.showMessageWithListener(this.activity.getString(R.string.wibeetalk_translation_tts_not_exist_text_error), (String) null, (SimpleActionCallback) null);
                    dialog.show();
                }
            }

        }
    }
}
