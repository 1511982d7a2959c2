package com.elrarix.allindiaresult.Activities;

import com.elrarix.allindiaresult.Adapters.AppServerUrl;

/**
 * Lists the jobs of the state code in the "state" extra: Result_view on the jobs endpoint.
 */
public class Job_View extends Result_view {

    public Job_View() {
        api = AppServerUrl.Job_Api;
    }
}
