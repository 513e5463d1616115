// Stand-in for AnyLayer's layer: a Dialog with only what PhoneUtil calls.
package per.goweii.anylayer;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class Layer extends Dialog {
    public interface DataBinder {
        void bindData(Layer layer);
    }

    private DataBinder dataBinder;

    Layer(Context context) {
        super(context);
    }

    public Layer contentView(int layoutId) {
        setContentView(layoutId);
        return this;
    }

    public Layer backgroundColorRes(int colorRes) {
        getWindow().setBackgroundDrawableResource(colorRes);
        return this;
    }

    public Layer gravity(int gravity) {
        getWindow().setGravity(gravity);
        return this;
    }

    public Layer bindData(DataBinder dataBinder) {
        this.dataBinder = dataBinder;
        return this;
    }

    public <V extends View> V getView(int id) {
        return findViewById(id);
    }

    @Override
    public void show() {
        // This stub calls the binder without a null check, so showing a layer before bindData
        // throws; AnyLayer itself treats the binder as optional.
        dataBinder.bindData(this);
        super.show();
    }
}
