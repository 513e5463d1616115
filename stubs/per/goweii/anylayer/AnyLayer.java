// Stand-in for the AnyLayer library, which no registry serves: only what PhoneUtil calls.
package per.goweii.anylayer;

import android.content.Context;

public class AnyLayer {
    public static Layer dialog(Context context) {
        return new Layer(context);
    }
}
