/*
 * Reports true only for a landscape resource configuration; portrait and any other orientation
 * give false.
 */
package sdk.proxy.component;

import android.content.res.Configuration;

import com.dratetor.router.component.ServiceComponent;

import sdk.proxy.protocol.ScreenToolProtocol;

public class ScreenToolComponent extends ServiceComponent implements ScreenToolProtocol {

    @Override
    public boolean screenOrientation() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
