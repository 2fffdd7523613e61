/*
 * Checks each listed view binding by reflection. For each class it calls the static
 * inflate(LayoutInflater) with the app theme, then compares getRoot's declared return type with
 * the class of the root actually inflated.
 */
package com.zaltalio.resultapplication;

import static org.junit.Assert.assertSame;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.zaltalio.resultapplication.databinding.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /** inflate() binds every view of its layout, or throws naming the first one missing. */
    @Test
    public void everyBindingFindsEveryViewOfItsLayout() throws Exception {
        // The theme wrapper lets layouts that use theme attributes inflate as they do in the app.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.AppTheme));
        Class<?>[] bindings = {ActivityOddEvenBinding.class, ActivityOtpLoginBinding.class,
                ActivityPanaModeBinding.class, ActivityPaymentMethodBinding.class,
                ActivitySresChartBinding.class, ActivityTimeTableBinding.class,
                ActivityWithdrawBinding.class, ActivityWithdrawDBinding.class,
                AppBarMainBinding.class, FragmentProfitBinding.class, FragmentReferBinding.class};
        for (Class<?> c : bindings) {
            ViewBinding binding = (ViewBinding) c.getMethod("inflate", LayoutInflater.class)
                    .invoke(null, inflater);
            // assertSame needs the exact class, so a root that is a subclass of the declared type
            // fails here; a missing view or an incompatible root already throws inside inflate,
            // and invoke wraps that in an InvocationTargetException.
            assertSame(c.getMethod("getRoot").getReturnType(), binding.getRoot().getClass());
        }
    }
}
