/*
 * Records a fuel-type answer from the chooser notification in the station's Firestore document.
 * onReceive reads the station key, the button index "which" and the yes/no answer, then fetches
 * the document asynchronously. The success listener combines the answer with the stored fuel and
 * state values and merges fuel, state and a server timestamp back. A yes also sets the local
 * station's cash flag, which the geofence service reads on exit to report waiting time. The
 * chooser notification is cancelled as soon as the read is started, before the write.
 */
package zw.co.petrol.papi.petrolpapi

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

class SendToDBReceiver: BroadcastReceiver() {

    val tag = "Papi DB"
    override fun onReceive(context: Context?, intent: Intent?) {


        val ns = Context.NOTIFICATION_SERVICE

        val mNotificationManager = context!!.getSystemService(ns) as NotificationManager
        val key = intent?.getStringExtra("key")

        // Missing extras give which 0 and a "no" answer.
        val whichbutton = intent!!.getIntExtra("which",0)
        val thereoradditional = intent!!.getBooleanExtra("isthere",false)


        // The station is loaded before the read, so the listener and the cancel below share the
        // same record.
        val station = MapsActivity.loadStation(context!!, key!!)




        val db = FirebaseFirestore.getInstance()

        val doc = db.collection("stations")!!
        Log.v(tag, "REF: " + key)


        // The read is asynchronous. The listener runs after onReceive has returned and after the
        // cancel below, so goAsync keeps the receiver alive until it finishes.
        val pending = goAsync()
        doc.document(key).get().addOnSuccessListener( object : OnSuccessListener<DocumentSnapshot> {

            override fun onSuccess(d: DocumentSnapshot?) {
                if (d != null && d.exists()) {
                    // state is written back unchanged except in the "no" branch below.
                    var state = d.getLong("state")!!.toInt()
                    var fuel = 2
                    // In the yes branch, which 0 with stored 1 or 2 gives 2, and which 1 with
                    // stored 0 or 2 gives 2. Any other case takes which itself, so which 2 gives
                    // 2, and which 1 with stored 1 stays 1.
                    if (thereoradditional==true) {
                        Log.v("NOCIO", "WHICH T: " + whichbutton.toString())

                        // Reporting one fuel where the other was already known means both are available
                        if (whichbutton==0 && d.getLong("fuel")!!.toInt()==1) {
                            fuel=2
                        } else if (whichbutton==0 && d.getLong("fuel")!!.toInt()==2) {
                            fuel=2
                        } else if (whichbutton==1 && d.getLong("fuel")!!.toInt()==0) {
                            fuel=2
                        } else if (whichbutton==1 && d.getLong("fuel")!!.toInt()==2) {
                            fuel=2
                        } else {
                            fuel=whichbutton
                        }

                        // Marks the station as answered "yes" locally, so the next geofence exit
                        // writes its waited time.
                        station?.cash=true
                        MapsActivity.saveStation(context,station)
                    }
                    else {
                        Log.v("NOCIO", "WHICH F: " + whichbutton.toString())


                        // For a "no", stored 2 loses the reported fuel: which 0 gives 1 and which
                        // 1 gives 0. Otherwise the stored fuel stays.
                        if (whichbutton==0 && d.getLong("fuel")!!.toInt()==2) {
                            fuel = 1
                        } else if (whichbutton==0 ) {
                            fuel=d.getLong("fuel")!!.toInt()
                        } else if (whichbutton==1 && d.getLong("fuel")!!.toInt()==2) {
                            fuel = 0
                        } else if (whichbutton==1) {
                            fuel=d.getLong("fuel")!!.toInt()
                        } else {
                            fuel=d.getLong("fuel")!!.toInt()
                        }

                        // A "no" for the fuel already stored, e.g. which 0 with stored 0, keeps
                        // that fuel and sets state to 0.
                        if (whichbutton==d.getLong("fuel")!!.toInt()) {
                            fuel=whichbutton
                            Log.v("NOCIO", "STATES: " + 0)
                            state = 0
                        }



                    }

                    val map = HashMap<String, Any>()
                    map.put("fuel", fuel)
                    map.put("state", state)
                    // The Firestore server fills in the timestamp when it applies the write; the
                    // device clock is not used.
                    val serverTimestamp = FieldValue.serverTimestamp()
                    map.put("updated", serverTimestamp)

                    // Merged, so the station's name, place and other fields stay.
                    doc.document(key).set(map, SetOptions.merge())

                    Log.d(tag, "DocumentSnapshot data: " + d.getData())
                }
                else {
                    // A missing document changes nothing locally or remotely.
                    Log.d(tag, "No such document")
                }
                pending.finish()
            }
        }).addOnFailureListener( object : OnFailureListener {
            override fun onFailure(exception: Exception) {
                Log.d(tag, "get failed with ", exception)
                pending.finish()
            }
        })


        // Removes the chooser by the same waitingCount id the two earlier notifications used. It
        // runs right after the read is started, without waiting for the listener.
        mNotificationManager.cancel(station.waitingCount)


    }

}
