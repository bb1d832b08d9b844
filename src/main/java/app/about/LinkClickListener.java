/*
 * Opens a Link when its view is tapped. A "mail" link starts an email chooser addressed to
 * link.data with a fixed subject, a "www" link goes to the fragment's websiteLauncher, and any
 * other type does nothing.
 */
package app.about;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import pl.welratec.wosp.ui.about.author.Link;
import pl.welratec.wosp.ui.about.detail.AboutUsDetailFragment;

public final class LinkClickListener implements View.OnClickListener {

  public final AboutUsDetailFragment fragment;
  public final Link link;

  public LinkClickListener(AboutUsDetailFragment fragment, Link link) {
    this.fragment = fragment;
    this.link = link;
  }

  @Override public void onClick(View view) {

    if ("mail".equals(link.type)) {
      // ACTION_SENDTO with a mailto URI keeps the chooser to apps that handle email.
      Intent target = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", link.data, null));
      target.putExtra(Intent.EXTRA_SUBJECT, "Wiadomość od Przykładowej Aplikacji");
      fragment.getActivity().startActivity(Intent.createChooser(target, "Wyślij e-mail"));
    } else if ("www".equals(link.type)) {
      fragment.websiteLauncher.openWebsite(link.data);
    }
  }
}
