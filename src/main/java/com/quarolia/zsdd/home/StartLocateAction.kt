/*
 * A function object that starts locating on HomeActivity when invoked.
 */
package com.quarolia.zsdd.home

    class StartLocateAction(
        private val activity: HomeActivity,
    ) : () -> Unit {

        override fun invoke() {
            activity.startLocate()
        }
    }
