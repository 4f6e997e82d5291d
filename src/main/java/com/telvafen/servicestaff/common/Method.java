package com.telvafen.servicestaff.common;

/**
 * The full address of every server call. Each field is built on {@link AppConfig#HTTP_URL} when a
 * Method is created, so a changed server address takes effect on the next call.
 */
public class Method {

    /**
     * No initializer here reads another field, so fields can be added or reordered freely. Each
     * one costs a single string join per Method created.
     */
    public final String ACCEPT_SERVE_ORDER = AppConfig.HTTP_URL + "accept_serve_order";
    public final String CANCEL_SERVEORDER = AppConfig.HTTP_URL + "cancel_serveorder";
    public final String CHANGE_ORDERSTATUS = AppConfig.HTTP_URL + "change_orderstatus";
    public final String CHOICE_SUBSIDY_STYPE = AppConfig.HTTP_URL + "choice_subsidy_stype";
    public final String COMEFROM_DICTIONARY = AppConfig.HTTP_URL + "comefrom_dictionary";
    public final String CUSTOMER_CANCEL_COLLECTION = AppConfig.HTTP_URL + "customer_cancel_collection";
    public final String CUSTOMER_COLLECTION = AppConfig.HTTP_URL + "customer_collection";
    public final String CUSTOMER_COLLECTION_LIST = AppConfig.HTTP_URL + "customer_collection_list";
    /**
     * Answered by ServiceObjectEntity, as are CUSTOMER_COLLECTION_LIST, SEARCH_CUSTOMER and
     * QUERY_CUSTOMERHISTORY, so a change to that entity touches all four calls.
     */
    public final String CUSTOMER_LIST = AppConfig.HTTP_URL + "customer_list";
    public final String DELETE_SERVEORDERITEM = AppConfig.HTTP_URL + "delete_serveorderitem";
    public final String DELETE_SERVEORDERVOICE = AppConfig.HTTP_URL + "delete_serveordervoice";
    public final String EDIT_SERVENO = AppConfig.HTTP_URL + "edit_serveno";
    public final String FINSH_SERVEORDER = AppConfig.HTTP_URL + "finsh_serveorder";
    public final String GET_CALCULATE_MONEY = AppConfig.HTTP_URL + "get_calculate_money";
    public final String GET_CALENDAR_LIST = AppConfig.HTTP_URL + "get_calendar_list";
    public final String GET_CALENDAR_POINT = AppConfig.HTTP_URL + "get_calendar_point";
    public final String GET_CUSTOMSERVE_LIST = AppConfig.HTTP_URL + "get_customserve_list";
    public final String GET_MEMBER_ADDADDRESS = AppConfig.HTTP_URL + "get_member_addaddress";
    public final String GET_MEMBER_DELADDRESS = AppConfig.HTTP_URL + "get_member_deladdress";
    public final String GET_MEMBER_MODIFYADDRESS = AppConfig.HTTP_URL + "get_member_modifyaddress";
    public final String GET_ORDER_DETAILS = AppConfig.HTTP_URL + "get_order_details";
    public final String GET_PAYBEYOND_TYPE = AppConfig.HTTP_URL + "get_paybeyond_type";
    public final String GET_REGION = AppConfig.HTTP_URL + "get_region";
    public final String GET_SAVE_ORDERSERVE = AppConfig.HTTP_URL + "get_save_orderserve";
    /**
     * Call this before GET_SERVE_LIST: the Id of a returned ServeCategoryEntity entry is the
     * categoryId that GET_SERVE_LIST is sent.
     */
    public final String GET_SERVE_CATEGORY = AppConfig.HTTP_URL + "get_serve_category";
    /**
     * Answered by ServeListEntity. A returned service's options list is null when the service has
     * none, so it must be checked before the options are read.
     */
    public final String GET_SERVE_LIST = AppConfig.HTTP_URL + "get_serve_list";
    public final String GET_SERVE_TIME = AppConfig.HTTP_URL + "get_serve_time";
    /**
     * Answered by ServiceAddressEntity. An entry chosen from its list becomes a customer's current
     * address through ObjectEntity.setAddress, which copies it part by part.
     */
    public final String GET_SERVICE_ADDRESS = AppConfig.HTTP_URL + "get_service_address";
    public final String HAVE_HOURSSUBSIDY = AppConfig.HTTP_URL + "have_hourssubsidy";
    public final String INFORMATION = AppConfig.HTTP_URL + "information";
    public final String IS_READ_MESSAGE = AppConfig.HTTP_URL + "is_read_message";
    public final String MODIFY_PASSWORD = AppConfig.HTTP_URL + "modify_password";
    public final String MODIFY_PHONE = AppConfig.HTTP_URL + "modify_phone";
    public final String POST_CREATE_SERVEORDER = AppConfig.HTTP_URL + "post_create_serveorder";
    public final String POST_INTERFACE_ACTION = AppConfig.HTTP_URL + "post_interface_action";
    public final String POST_UPDATE_SERVE_TIME = AppConfig.HTTP_URL + "post_update_serve_time";
    public final String POST_UPDATE_SERVICENUMBER = AppConfig.HTTP_URL + "post_update_servicenumber";
    public final String POST_UPDATE_TOTALMONEY = AppConfig.HTTP_URL + "post_update_totalmoney";
    public final String POST_UPDATE_VERSION = AppConfig.HTTP_URL + "post_update_version";
    public final String POST_UPDATE_WORKRNUMBER = AppConfig.HTTP_URL + "post_update_workrnumber";
    public final String PROVIDER_LIST = AppConfig.HTTP_URL + "provider_list";
    public final String QUERY_CUSTOMERHISTORY = AppConfig.HTTP_URL + "query_customerhistory";
    public final String QUERY_HOURMONEY = AppConfig.HTTP_URL + "query_hourmoney";
    public final String READ_MESSAGE = AppConfig.HTTP_URL + "read_message";
    public final String REFUSE_FINISH_LIST = AppConfig.HTTP_URL + "refuse_finish_list";
    public final String REFUSE_LOOK_MODEL = AppConfig.HTTP_URL + "refuse_look_model";
    public final String REFUSE_SERVE_ORDER = AppConfig.HTTP_URL + "refuse_serve_order";
    public final String REFUSE_UNFINISH_LIST = AppConfig.HTTP_URL + "refuse_unfinish_list";
    public final String REVIEW_SERVEORDER = AppConfig.HTTP_URL + "review_serveorder";
    public final String SAVE_ORDERSERVEITEM = AppConfig.HTTP_URL + "save_orderserveitem";
    public final String SEARCH_CUSTOMER = AppConfig.HTTP_URL + "search_customer";
    public final String SEARCH_SERVEORDER = AppConfig.HTTP_URL + "search_serveorder";
    /**
     * Answered by SendListEntity, whose acceptCount counts every waiting order over all pages, not
     * just the page returned.
     */
    public final String SEND_LIST = AppConfig.HTTP_URL + "send_list";
    public final String SERVEODRDER = AppConfig.HTTP_URL + "serveodrder";
    public final String SERVEODRDER_EVALUATE = AppConfig.HTTP_URL + "serveodrder_evaluate";
    public final String SERVEORDERMESSAGE_LIST = AppConfig.HTTP_URL + "serveordermessage_list";
    /**
     * Both this and SERVEORDER_SUBSIDYINF_STATUS are answered by SubsidyCardStatusEntity: here
     * each record's status is the field to read, there act together with startDate and endDate.
     */
    public final String SERVEORDER_CARDSTATUS_LIST = AppConfig.HTTP_URL + "serveorder_cardstatus_list";
    public final String SERVEORDER_DETAIL = AppConfig.HTTP_URL + "serveorder_detail";
    public final String SERVEORDER_LIST = AppConfig.HTTP_URL + "serveorder_list";
    public final String SERVEORDER_STAFFORDER_CONFIRM = AppConfig.HTTP_URL + "serveorder_stafforder_confirm";
    public final String SERVEORDER_SUBSIDYCARD_DETAIL = AppConfig.HTTP_URL + "serveorder_subsidycard_detail";
    public final String SERVEORDER_SUBSIDYINF_STATUS = AppConfig.HTTP_URL + "serveorder_subsidyinf_status";
    public final String SERVEORDER_UNEXECUTE = AppConfig.HTTP_URL + "serveorder_unexecute";
    public final String SERVEORDER_VOICE_DEL = AppConfig.HTTP_URL + "serveorder_voice_del";
    public final String SIGN_IN = AppConfig.HTTP_URL + "sign_in";
    public final String SIGN_OUT = AppConfig.HTTP_URL + "sign_out";
    public final String STARTORDER_SERVEORDER = AppConfig.HTTP_URL + "startorder_serveorder";
    public final String START_SERVEORDER = AppConfig.HTTP_URL + "start_serveorder";
    /**
     * Answered by SearchIcardEntity, whose recordCount spans all pages while its list holds only
     * the page returned.
     */
    public final String SUBSIDYCARD_LIST = AppConfig.HTTP_URL + "subsidycard_list";
    /**
     * Answered by SubsidyDetailEntity, where a money value above 0 marks a recharge and a value of
     * 0 or below a payment for the order in orderId.
     */
    public final String SUBSIDYINFO_DETAIL = AppConfig.HTTP_URL + "subsidyinfo_detail";
    public final String UPDATE_SERVEORDERITEM = AppConfig.HTTP_URL + "update_serveorderitem";
    public final String UPLOAD_PHOTO = AppConfig.HTTP_URL + "upload_photo";
    public final String WHETHER_ACCEPT_ORDER = AppConfig.HTTP_URL + "whether_accept_order";
}
