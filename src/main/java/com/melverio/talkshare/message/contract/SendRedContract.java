/*
 * Groups the model, view and presenter interfaces for one screen. The presenter repeats the
 * model's three calls by name and adds onDestory for teardown.
 */
package com.melverio.talkshare.message.contract;

public class SendRedContract {

    public interface IModel {
        void getWeOrderInfo();

        void getApliayOrderInfo();

        void banblancePay();
    }

    public interface IView {
        void showProgress();
    }

    public interface IPresenter {
        void getWeOrderInfo();

        void getApliayOrderInfo();

        void banblancePay();

        void onDestory();
    }

}
