// Stand-in: the Google Play Downloader Library's IStub (renamed package): a client's connection to the
// downloader service.
package dratetor.google.android.vending.expansion.downloader;

import android.content.Context;

public interface IStub {
    void connect(Context c);

    void disconnect(Context c);
}
