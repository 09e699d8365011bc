package zw.co.petrol.papi.petrolpapi;

/**
 * Mutable data for one station row. Strings start empty, agoLabel starts as "...", and numbers and
 * flags start at 0 or false. The setters do no checks.
 */
public final class StackItem {

    /**
     * StackViewHolder passes this value unchanged to updateElapsedTime. There it is read as
     * milliseconds and shown in its largest unit.
     */
    private long timestamp;

    private long updatedAt;

    private String stationName = "";

    private String stationId = "";

    private double longitude;

    private double latitude;

    private String address = "";

    private double price;

    /**
     * Used as an index into a three-entry label array: 0 petrol, 1 diesel, 2 both. Setting any
     * other value makes binding the row throw.
     */
    private int fuelType;

    private int queueCount;

    private int waitingCount;

    private long queueTime;

    /**
     * The card, ecocash and coupon flags each add one entry to the row's payment text. When all
     * are false the text is empty.
     */
    private boolean ecocash;

    private boolean coupon;

    private boolean card;

    /**
     * StackViewHolder does not read this flag when building the payment text.
     */
    private boolean cash;

    /**
     * Shown as-is in the row's ago text until a new value is set.
     */
    private String agoLabel = "...";

    /**
     * @param value the timestamp to set
     */
    public final void setTimestamp(long value) {
        this.timestamp = value;
    }

    /**
     * @return the timestamp
     */
    public final long getTimestamp() {
        return this.timestamp;
    }

    /**
     * @return the updatedAt
     */
    public final long getUpdatedAt() {
        return this.updatedAt;
    }

    /**
     * @param value the updatedAt to set
     */
    public final void setUpdatedAt(long value) {
        this.updatedAt = value;
    }

    public final String getStationName() {
        return this.stationName;
    }

    public final void setStationName(String value) {
        this.stationName = value;
    }

    public final String getStationId() {
        return this.stationId;
    }

    public final void setStationId(String value) {
        this.stationId = value;
    }

    /**
     * @param value the longitude to set
     */
    public final void setLongitude(double value) {
        this.longitude = value;
    }

    /**
     * @return the longitude
     */
    public final double getLongitude() {
        return this.longitude;
    }

    /**
     * @param value the latitude to set
     */
    public final void setLatitude(double value) {
        this.latitude = value;
    }

    /**
     * @return the latitude
     */
    public final double getLatitude() {
        return this.latitude;
    }

    /**
     * @param value the price to set
     */
    public final void setPrice(double value) {
        this.price = value;
    }

    /**
     * @return the price
     */
    public final double getPrice() {
        return this.price;
    }

    /**
     * @param value the fuelType to set
     */
    public final void setFuelType(int value) {
        this.fuelType = value;
    }

    /**
     * @return the fuelType
     */
    public final int getFuelType() {
        return this.fuelType;
    }

    /**
     * @param value the queueCount to set
     */
    public final void setQueueCount(int value) {
        this.queueCount = value;
    }

    /**
     * @return the queueCount
     */
    public final int getQueueCount() {
        return this.queueCount;
    }

    /**
     * @param value the waitingCount to set
     */
    public final void setWaitingCount(int value) {
        this.waitingCount = value;
    }

    /**
     * @return the waitingCount
     */
    public final int getWaitingCount() {
        return this.waitingCount;
    }

    /**
     * @param value the queueTime to set
     */
    public final void setQueueTime(long value) {
        this.queueTime = value;
    }

    /**
     * @return the queueTime
     */
    public final long getQueueTime() {
        return this.queueTime;
    }

    /**
     * @param value the ecocash to set
     */
    public final void setEcocash(boolean value) {
        this.ecocash = value;
    }

    /**
     * @return the ecocash
     */
    public final boolean hasEcocash() {
        return this.ecocash;
    }

    /**
     * @param value the coupon to set
     */
    public final void setCoupon(boolean value) {
        this.coupon = value;
    }

    /**
     * @return the coupon
     */
    public final boolean hasCoupon() {
        return this.coupon;
    }

    /**
     * @param value the card to set
     */
    public final void setCard(boolean value) {
        this.card = value;
    }

    /**
     * @return the card
     */
    public final boolean hasCard() {
        return this.card;
    }

    /**
     * @param value the cash to set
     */
    public final void setCash(boolean value) {
        this.cash = value;
    }

    /**
     * @return the cash
     */
    public final boolean getCash() {
        return this.cash;
    }

    public final String getAgoLabel() {
        return this.agoLabel;
    }

    public final void setAgoLabel(String value) {
        this.agoLabel = value;
    }
}
