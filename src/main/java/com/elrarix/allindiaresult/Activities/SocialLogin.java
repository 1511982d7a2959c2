package com.elrarix.allindiaresult.Activities;

class SocialLogin {
    public SocialLogin(Login login, String name, String email) {


    }

    public void execute() {
    }

}
