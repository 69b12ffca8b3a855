/*
 * A Spinner subclass that adds no behaviour and offers only the three-argument constructor.
 */
package com.lannobex.gibodyguard.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class GISpinner extends Spinner {

    public GISpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
    }
	
}
