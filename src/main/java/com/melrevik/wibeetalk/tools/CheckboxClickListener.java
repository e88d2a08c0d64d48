/*
 * Toggles the checkbox of a CustomAlertLayout. The state is kept both in layout.checked and as a
 * Boolean tag on the tapped view, and layout.checkBox gets the matching background.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class CheckboxClickListener implements View.OnClickListener
{
	final CustomAlertLayout layout;

	public CheckboxClickListener(CustomAlertLayout con)
	{
		layout = con;
	}
	
	@Override
	public void onClick(View view) {
		
        if (!Global.canClick()) return;
        if (view.getTag() != null) {
            // The tag is read back through its string form: Boolean.TRUE gives "true", which flips
            // to false. A view with no tag becomes checked on its first tap.
            layout.checked = !Boolean.valueOf(String.valueOf(view.getTag()));
            view.setTag(Boolean.valueOf(layout.checked));
        } else {
            layout.checked   = true;
            view.setTag(Boolean.valueOf(layout.checked));
        }
        if (layout.checked) {
            // The background goes on layout.checkBox, which need not be the tapped view.
            layout.checkBox.setBackgroundResource(R.drawable.popup_over_checkbox2);
            return;
        }
        layout.checkBox.setBackgroundResource(R.drawable.popup_over_checkbox1);

	}

}
