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
import com.squareup.picasso.PicassoProvider;
import com.squareup.picasso.j_2;

import java.util.ArrayList;

import nb.f_2;
import nb.h_2;
import nb.i_2;

import pl.welratec.wosp.ui.help.payu.model.PaymentMethod;
import pl.welratec.wosp.xxiii.R;

public final class PaymentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<PaymentMethod> items = new ArrayList<>();
    public OnPaymentMethodClickListener listener;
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

        public void bind(int pos) {
        }
    }

    public class PaymentMethodViewHolder extends BaseViewHolder {

        @BindView
        public TextView title;
        @BindView
        public ImageView image;

        public PaymentMethodViewHolder(View itemView) {
            super(itemView);
            ButterKnife.a(itemView, this);
        }

        @Override
        public final void bind(final int pos) {
            final PaymentMethod method = items.get(pos);

            title.setText(method.name);
            // lazily creates the shared Picasso instance
            if (Picasso.n == null) {
                synchronized (Picasso.class) {
                    if (Picasso.n == null) {
                        Context context = PicassoProvider.e;
                        if (context == null) {
                            throw new IllegalStateException("context == null");
                        }
                        Context applicationContext = context.getApplicationContext();
                        h_2 downloader = new h_2(applicationContext);
                        f_2 cache = new f_2(applicationContext);
                        j_2 executor = new j_2();
                        Picasso.d_2 transformer = Picasso.d_2.a;
                        i_2 stats = new i_2(cache);
                        com.squareup.picasso.f_2 dispatcher = new com.squareup.picasso.f_2(applicationContext,
                                executor, Picasso.m, downloader, cache, stats);
                        Picasso.n = new Picasso(applicationContext, dispatcher, cache, transformer, stats);
                    }
                }
            }
            Picasso.n.d(method.img).a(image, null);
            boolean enabled = !method.equals(PaymentMethodAdapter.this.selectedMethod);
            itemView.setEnabled(enabled);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPos = items.indexOf(selectedMethod) + 1;
                    selectedMethod = method;
                    notifyItemChanged(adapterPos);
                    getOuterAdapter().notifyItemChanged(c(), Boolean.TRUE);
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
