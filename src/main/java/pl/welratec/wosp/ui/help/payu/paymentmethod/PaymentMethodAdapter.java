/*
 * Shows a header row followed by one row per payment method in a RecyclerView, and tracks which
 * method is selected. Adapter position 0 is the header, so position p shows items[p - 1] and the
 * count is items.size() + 1. Clicking a row moves the selection, refreshes the old and the new
 * rows, and writes the choice into the owning fragment, reached through the listener, which also
 * shows its confirm button.
 */
package pl.welratec.wosp.ui.help.payu.paymentmethod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import pl.welratec.wosp.ui.help.payu.model.PaymentMethod;
import pl.welratec.wosp.xxiii.R;

public final class PaymentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filled and cleared by the fragment, which calls notifyDataSetChanged after each change.
     */
    public final ArrayList<PaymentMethod> items = new ArrayList<>();
    public OnPaymentMethodClickListener listener;
    /**
     * The row of the selected method is drawn disabled. A null value means nothing is selected.
     */
    public PaymentMethod selectedMethod;

    public interface OnPaymentMethodClickListener {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_payment_method_header, parent, false));
        } else {
            return new PaymentMethodViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_payment_method, parent, false));
        }
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Header rows ignore the index, which is -1 for position 0.
         */
        public void bind(int pos) {
        }
    }

    public class PaymentMethodViewHolder extends BaseViewHolder {

        @BindView(R.id.item_payment_method_title)
        public TextView title;
        @BindView(R.id.item_payment_method_image)
        public ImageView image;

        public PaymentMethodViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public final void bind(final int pos) {
            final PaymentMethod method = items.get(pos);

            title.setText(method.name);
            // the shared Picasso instance is created lazily
            Picasso.get().load(method.img).into(image);
            // Equality is by type, so a restored selection that is a different instance still
            // disables the row with the matching type.
            boolean enabled = !method.equals(PaymentMethodAdapter.this.selectedMethod);
            itemView.setEnabled(enabled);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position of the previously selected row. With no selection, indexOf gives -1
                    // and the sum gives 0, so the header is refreshed instead, and the header
                    // binds nothing.
                    int adapterPos = items.indexOf(selectedMethod) + 1;
                    // Assigned only after the old position is taken above. The two refreshes then
                    // redraw the old row enabled and the clicked row disabled.
                    selectedMethod = method;
                    notifyItemChanged(adapterPos);
                    getOuterAdapter().notifyItemChanged(getAdapterPosition(), Boolean.TRUE);
                    // Requires listener to be a PaymentMethodFragmentListener, because any other
                    // implementation fails this cast.
                    PaymentMethodFragment fragment = ((PaymentMethodFragmentListener) listener).fragment;
                    fragment.selectedMethod = method;
                    fragment.paymentConfirmButton.setVisibility(View.VISIBLE);
                }
            });
        }

        final PaymentMethodAdapter getOuterAdapter() {
            return PaymentMethodAdapter.this;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bind(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

}
