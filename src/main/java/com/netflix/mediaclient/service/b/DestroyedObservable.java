/*
 * An Observable<Unit> that NetworkAgentImpl.onInit hands to NetflixApolloExecutor. Subscribing
 * only logs an info message and delivers nothing to the observer.
 */
package com.netflix.mediaclient.service.b;

import io.reactivex.Observable;
import io.reactivex.Observer;

import kotlin.Unit;

class DestroyedObservable extends Observable<Unit> {
   final NetworkAgentImpl owner;

   DestroyedObservable(NetworkAgentImpl owner) {
      this.owner = owner;
   }

   protected void subscribeActual(Observer<? super Unit> observer) {
      com.netflix.mediaclient.b.ErrorUtils.logInfo("nf_data_requestsender", "NetflixApolloClient destroyed");
   }
}
