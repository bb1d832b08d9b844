/*
 * AboutUsDetailFragment_ViewBinding finds each required view by id in the source view, casts it to
 * its field's type and stores it on the fragment. unbind sets every field back to null, and a
 * second call throws.
 */
package pl.welratec.wosp.ui.about.detail;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.welratec.wosp.xxiii.R;

/**
 * Binds the fragment's fields by view id. The close button also gets a click listener, which unbind()
 * removes.
 */
public class AboutUsDetailFragment_ViewBinding implements Unbinder {
    /**
     * target turns null after unbind, and that is how a repeated unbind is detected.
     */
    public AboutUsDetailFragment target;
    /**
     * The close view is kept so that unbind can detach its listener.
     */
    public View closeButtonView;

    public AboutUsDetailFragment_ViewBinding(final AboutUsDetailFragment target, View source) {
        this.target = target;
        // findRequiredView throws if the id is absent, and castView throws if the view has the
        // wrong type. Both use the quoted field text in their messages.
        target.constraintLayout = Utils.castView(Utils.findRequiredView(source, R.id.about_us_detail_constraint_layout, "field 'constraintLayout'"),
                R.id.about_us_detail_constraint_layout, "field 'constraintLayout'", ConstraintLayout.class);

        // This only checks that the view exists. The result is not stored on the fragment.
        Utils.findRequiredView(source, R.id.about_us_detail_background, "field 'logoContainer'");
        target.background = Utils.castView(Utils.findRequiredView(source, R.id.about_us_detail_background_card_view, "field 'background'"),
                R.id.about_us_detail_background_card_view, "field 'background'", CardView.class);
        target.logo = Utils.castView(Utils.findRequiredView(source, R.id.about_us_detail_logo, "field 'logo'"),
                R.id.about_us_detail_logo, "field 'logo'", ImageView.class);
        target.fakeLogo = Utils.castView(Utils.findRequiredView(source, R.id.about_us_detail_logo_fake, "field 'fakeLogo'"),
                R.id.about_us_detail_logo_fake, "field 'fakeLogo'", ImageView.class);
        target.parallaxView = Utils.castView(Utils.findRequiredView(source, R.id.item_about_us_parallax, "field 'parallaxView'"),
                R.id.item_about_us_parallax, "field 'parallaxView'", ImageView.class);
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.about_us_detail_title, "field 'title'"),
                R.id.about_us_detail_title, "field 'title'", TextView.class);
        target.description = Utils.castView(Utils.findRequiredView(source, R.id.about_us_detail_description, "field 'description'"),
                R.id.about_us_detail_description, "field 'description'", TextView.class);

        // One lookup serves both the closeButton field and the click binding.
        View view = Utils.findRequiredView(source, R.id.about_us_detail_close, "field 'closeButton' and method 'onCloseClick'");
        target.closeButton = Utils.castView(view, R.id.about_us_detail_close, "field 'closeButton'", ImageView.class);
        closeButtonView = view;
        view.setOnClickListener(new CloseClickListener(target));

        target.links = Utils.castView(Utils.findRequiredView(source, R.id.about_us_detail_links, "field 'links'"),
                R.id.about_us_detail_links, "field 'links'", ViewGroup.class);
        target.linksContainer = Utils.castView(Utils.findRequiredView(source, R.id.about_us_detail_links_container, "field 'linksContainer'"),
                R.id.about_us_detail_links_container, "field 'linksContainer'", ViewGroup.class);
        target.customViewStub = Utils.castView(Utils.findRequiredView(source, R.id.about_us_detail_view_stub, "field 'customViewStub'"),
                R.id.about_us_detail_view_stub, "field 'customViewStub'", ViewStub.class);
    }

    @Override
    public final void unbind() {
        AboutUsDetailFragment target = this.target;
        // A second unbind fails here, which is why the fragment must unbind only once per bind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.constraintLayout = null;
        target.background = null;
        target.logo = null;
        target.fakeLogo = null;
        target.parallaxView = null;
        target.title = null;
        target.description = null;
        target.closeButton = null;
        target.links = null;
        target.linksContainer = null;
        target.customViewStub = null;

        // Detaching the listener drops the click path to the fragment once it is unbound.
        this.closeButtonView.setOnClickListener(null);
        this.closeButtonView = null;
    }
}
