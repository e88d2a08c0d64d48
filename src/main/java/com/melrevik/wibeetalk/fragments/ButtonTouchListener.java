/*
 * Touch handler that restyles a touched view together with a second view. A press inside the
 * touched view puts both views into their pressed-state selectors and lets the event continue. A
 * press outside restores backgrounds that match the view's selected state and consumes the event.
 * The fragment reached through the adapter supplies the resources for the focused color.
 */
package com.melrevik.wibeetalk.fragments;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.melrevik.wibeetalk.R;

final class ButtonTouchListener implements OnTouchListener
{

    final ChatroomSearchDetailAdapter owner;
    /**
     * Second view whose background is switched together with the touched view, using its own set
     * of drawables.
     */
    final View view;

    ButtonTouchListener( ChatroomSearchDetailAdapter owner, View view )
    {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final boolean onTouch( View v, MotionEvent event )
    {
        // Masking removes the pointer-index bits so only the action code is compared. Only
        // ACTION_DOWN is handled; every other action reaches the final return false.
        switch ( event.getAction() & MotionEvent.ACTION_MASK )
        {
            case MotionEvent.ACTION_DOWN:
                // 터치한 좌표를 윈도우 좌표로 변환
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                // onTouchEvent를 받는 화면을 사용자에게 보이는 화면을 터치한 범위와 비교
                Rect rect = new Rect();
                // getRawX and getRawY give screen coordinates, and the global visible rectangle
                // uses the same coordinates, so the two can be compared directly.
                v.getGlobalVisibleRect( rect );
                if ( !rect.contains( x, y ) )
                {
                    // 터치햇던 화면 영역을 벗어남
                    if ( v.isSelected() )
                    {
                        v.setBackgroundColor( owner.fragment.getResources().getColor( R.color.dontalk_focused_background ) );
                        view.setBackgroundResource( R.drawable.chat_bg_thumb_r );
                    }
                    else
                    {
                        // Resource id 0 removes the background entirely.
                        v.setBackgroundResource( 0 );
                        view.setBackgroundResource( R.drawable.chat_bg_thumb );
                    }
                }
                else
                {
                    // 화면 내부를 터치함
                    v.setBackgroundResource( R.drawable.dontalk_chattingroom_button_selector );
                    view.setBackgroundResource( R.drawable.dontalk_profile_mask_selector_w );
                    // Returning false leaves the press unconsumed, so the view's own click
                    // handling still receives it.
                    return false;
                }
                return true;
        }
        return false;
    }

}
