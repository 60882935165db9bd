package it.miteto.steps;

/**
 * Steps of the user's way through the app, logged as analytics events by StepLogger.
 */
public enum StepEventEnum {
    step_on_boarding,
    step_on_mem_ko,
    step_on_navigate,
    step_on_request_consents_ok,
    step_on_request_enable_gps_ko,
    step_on_request_enable_gps_ok,
    step_on_request_mem,
    step_on_request_permission_location,
    step_on_request_permission_location_ko,
    step_on_request_permission_location_ok,
    step_on_request_privacy_ok
}
