package com.sysaren.service.activity;

/**
 * 客服 of the driver: the dispatcher's screen (and its binding), from SubjectDriver/service_info.
 */
public class ServiceActivity extends com.draralix.home.activity.ServiceActivity {

    @Override
    protected String controller() {
        return "SubjectDriver";
    }
}
