package pair

/** Listens for the pay user being paired with the app's account; handed to [com.mellalin.pay.PayHelper.init]. */
interface PairUserListener
