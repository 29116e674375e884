// Stand-in for the image slider library's SliderView, which no registry here serves: productdetails only declares a field of this type.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.view.View;

public class SliderView extends View {

    public SliderView(Context context) {
        super(context);
    }
}
