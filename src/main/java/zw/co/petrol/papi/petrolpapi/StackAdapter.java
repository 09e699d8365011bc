/*
 * Supplies a RecyclerView with one row per StackItem, inflating the stack layout for each row and
 * handing the item at each position to a StackViewHolder to fill in. The constructor keeps the
 * context, the item list and an optional click listener. Whether rows react to taps is decided
 * when each row is created.
 */
package zw.co.petrol.papi.petrolpapi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class StackAdapter extends RecyclerView.Adapter<StackViewHolder> {

    /**
     * Held by reference, not copied, so count, binding and getItem all read whatever list the
     * caller or setContent last supplied.
     */
    private ArrayList<StackItem> content;

    private View.OnClickListener listener;

    private MapsActivity mapsActivity;

    private Context context;

    @Override
    public int getItemCount() {
        return this.content.size();
    }


    @Override
    public StackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View itemView = inflater.inflate(R.layout.stack, parent, false);
        // The listener is only set in the constructor, so a null there means no row created by
        // this adapter ever gets a click handler.
        View.OnClickListener listener = this.listener;
        if (listener != null) {
            Log.v("CD", "LISTENNNNNN");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Log.v("CD", "LISTE");
                    // The listener is read again at click time rather than captured, and the
                    // tapped row view is passed on unchanged.
                    View.OnClickListener clickListener = StackAdapter.this.getListener();

                    clickListener.onClick(it);
                }
            });
        } else {
            Log.v("CD", "LISTENOOO");
        }


        return new StackViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StackViewHolder holder, int position) {
        // The position indexes the list directly, so a position past its end throws
        // IndexOutOfBoundsException.
        holder.bindStackItem(this.content.get(position), this);
    }


    public final StackItem getItem(int pos) {
        return this.content.get(pos);
    }


    public final ArrayList<StackItem> getContent() {
        return this.content;
    }


    public final void setContent(ArrayList<StackItem> arrayList) {
        this.content = arrayList;
    }


    public final View.OnClickListener getListener() {
        return this.listener;
    }


    public StackAdapter(Context context, ArrayList<StackItem> content, View.OnClickListener listener) {
        super();
        this.context = context;
        // The context must be a MapsActivity, or construction fails with a ClassCastException.
        this.mapsActivity = (MapsActivity) context;
        this.content = content;
        this.listener = listener;
    }


}
