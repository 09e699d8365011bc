/*
 * Holds the views of one stack row and fills them from a StackItem. The constructor looks up every
 * view by id once. bindStackItem then loads four fixed icons through Glide and sets the station
 * name, ago label, elapsed time, fuel-type label and a payment summary. updateElapsedTime shows
 * only the largest non-zero time unit.
 */
package zw.co.petrol.papi.petrolpapi;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public final class StackViewHolder extends RecyclerView.ViewHolder {

    private String valueLabel = "";

    private String unitLabel = "";

    public TextView timeText;

    public TextView timeTypeText;

    public TextView paymentText;

    public TextView agoText;

    public TextView stationNameText;

    public ImageView fuelIcon;

    public ImageView dollarIcon;

    public ImageView agoIcon;

    public ImageView queueIcon;

    /**
     * Treats the value as milliseconds and splits it into hours, minutes and seconds. For example,
     * 3,725,000 gives hours=1, minutes=2, seconds=5 and shows "1" with "hr.", while 90,000 shows
     * "1" with "min.".
     */
    public final void updateElapsedTime(long timeNow) {
        // Seconds and minutes are remainders, so for non-negative input each stays within 0–59.
        int seconds = (int) (timeNow / 1000 % 60);
        int minutes = (int) (timeNow / (1000 * 60) % 60);
        int hours = (int) (timeNow / (1000 * 60 * 60));

        String elapsedString = "";
        String elapsedUnit = "";


        if (hours > 0) {
            elapsedString = hours + "";
            elapsedUnit = "hr.";
        } else {
            if (minutes > 0) {
                elapsedString = minutes + "";
                elapsedUnit = "min.";
            } else {
                if (seconds > 0) {
                    elapsedString = seconds + "";
                    elapsedUnit = "sec.";
                } else {
                    // Under one second, or for a negative value, the text becomes "..." and the
                    // unit stays empty.
                    elapsedString = "...";
                }
            }
        }
        this.timeTypeText.setText(elapsedUnit);
        this.timeText.setText(elapsedString);
    }

    public final void bindStackItem(StackItem stackitem,
                                    StackAdapter adapter) {
        Log.v("SETTED", "NEWITEM");
        Glide.with(this.itemView).load(Integer.valueOf(R.drawable.fuelgone)).into(this.fuelIcon);
        Glide.with(this.itemView).load(Integer.valueOf(R.drawable.clock)).into(this.agoIcon);
        Glide.with(this.itemView).load(Integer.valueOf(R.drawable.queue)).into(this.queueIcon);
        Glide.with(this.itemView).load(Integer.valueOf(R.drawable.dollar)).into(this.dollarIcon);
        this.stationNameText.setText(stackitem.getStationName());
        this.agoText.setText(stackitem.getAgoLabel());
        // The item's timestamp is passed unchanged and displayed as a duration.
        this.updateElapsedTime(stackitem.getTimestamp());
        String[] fueltypes = new String[]{"Petrol Only", "Diesel Only", "Petrol & Diesel"};
        // The fuel type indexes the array: 0 is petrol, 1 is diesel and 2 is both. Any other value
        // throws ArrayIndexOutOfBoundsException.
        String fuelTypename = fueltypes[stackitem.getFuelType()];
        // This view is looked up on every bind rather than held in a field.
        TextView fueltypeTV = this.itemView.findViewById(R.id.fueltype);
        fueltypeTV.setText(fuelTypename);
        // Builds the payment list in the fixed order Card, Ecocash, Coupon. For example, card plus
        // coupon gives "Card | Coupon", and no flags gives an empty string. The cash flag is not
        // read here.
        String paytext = "";
        if (stackitem.hasCard()) {

            paytext = "Card";
        }

        if (stackitem.hasEcocash()) {
            // The separator is only added when an earlier entry exists, so the text never starts
            // with " | ".
            if (!paytext.equals("")) {

                paytext = (paytext + " | ");
            }

            paytext = paytext + "Ecocash";
        }

        if (stackitem.hasCoupon()) {
            if (!paytext.equals("")) {

                paytext = (paytext + " | ");
            }

            paytext = (paytext + "Coupon");
        }

        this.paymentText.setText(paytext);
    }

    public StackViewHolder(View itemView) {
        super(itemView);
        // These lookups run once per holder, and each later bind reuses them.
        this.fuelIcon = (ImageView) itemView.findViewById(R.id.fuel);

        this.agoIcon = (ImageView) itemView.findViewById(R.id.ago);

        this.queueIcon = (ImageView) itemView.findViewById(R.id.queueicon);

        this.dollarIcon = (ImageView) itemView.findViewById(R.id.dollarsign);

        this.paymentText = (TextView) itemView.findViewById(R.id.paymenttext);

        this.stationNameText = (TextView) itemView.findViewById(R.id.stationname);

        this.agoText = (TextView) itemView.findViewById(R.id.agotext);

        this.timeTypeText = (TextView) itemView.findViewById(R.id.timetypeval);

        this.timeText = (TextView) itemView.findViewById(R.id.timeval);

    }
}
