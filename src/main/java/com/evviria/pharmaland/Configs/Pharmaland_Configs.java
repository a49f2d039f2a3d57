/*
 * Collects the app's server addresses as string constants: two absolute hosts, URL_HOST and
 * URL_HOSTTOKEN, and many paths to PHP endpoints and file folders. Every path begins with "/" and
 * neither host ends with one, so joining a host and a path gives exactly one slash between them.
 * URL_Token is the only path outside the "/pmlapp" tree.
 */
package com.evviria.pharmaland.Configs;

/**
 * Holds only static final String fields set from literals, so Java treats them as compile-time
 * constants and copies their values into the code that reads them.
 */
public class Pharmaland_Configs {
    public static final String URL_HOST = "http://app-server.example";
    /**
     * Ends with "/" so a file name can follow directly; URL_DownloadPDF and URL_DownloadPPT below
     * end the same way.
     */
    public static final String URL_Pic = "/pmlapp/products_gallery/";
    public static final String URL_DownloadPDF ="/pmlapp/products_pdf/";
    public static final String URL_DownloadPPT ="/pmlapp/products_ppt/";
    public static final String URL_Login ="/pmlapp/appjson/json_login.php";
    public static final String URL_Logcheck ="/pmlapp/appjson/json_logcheck.php";
    public static final String URL_LogUser ="/pmlapp/appjson/loguser.php";
    public static final String URL_checktypeusr ="/pmlapp/appjson/json_chktypeusr.php";
    /**
     * This one, URL_NewsDetail and URL_Admin point at pages directly under "/pmlapp" rather than
     * at the "/appjson" endpoints.
     */
    public static final String URL_Profile ="/pmlapp/viewprofile.php";
    /**
     * The four dashboard paths differ only in their suffix (SR, SPV, BM, MD) and live under
     * "/api/v2" instead of "/appjson".
     */
    public static final String URL_dashboard = "/pmlapp/api/v2/json_dashboardSR.php";
    public static final String URL_dashboardSPV = "/pmlapp/api/v2/json_dashboardSPV.php";
    public static final String URL_dashboardBM = "/pmlapp/api/v2/json_dashboardBM.php";
    public static final String URL_dashboardMD = "/pmlapp/api/v2/json_dashboardMD.php";
    public static final String URL_Sendcontact ="/pmlapp/appjson/json_sendcontact.php";
    public static final String URL_Team ="/pmlapp/appjson/json_property_team.php";
    public static final String URL_Pharma ="/pmlapp/appjson/json_pharma.php";
    public static final String URL_Property ="/pmlapp/appjson/json_property_pharma.php";
    public static final String URL_Container ="/pmlapp/appjson/json_property_container.php";
    public static final String URL_Cure ="/pmlapp/appjson/json_property_cure.php";
    public static final String URL_Seller = "/pmlapp/appjson/json_seller.php";
    public static final String URL_Token = "/getToken.php";
    /**
     * A full address with scheme, host and a "/service" path, so unlike URL_HOST it already
     * carries a path of its own.
     */
    public static final String URL_HOSTTOKEN = "http://token-server.example/service";
    public static final String URL_LogToken ="/pmlapp/appjson/json_logtoken.php";
    public static final String URL_Searchname ="/pmlapp/appjson/json_searchname.php";
    public static final String URL_Load_position ="/pmlapp/appjson/json_position.php";
    public static final String URL_Load_name ="/pmlapp/appjson/json_name.php";
    public static final String URL_Province ="/pmlapp/appjson/json_province.php";

    //Favorites
    public static final String URL_Get_favorite = "/pmlapp/appjson/json_favoritelist.php";
    public static final String URL_search_favorite = "/pmlapp/appjson/json_favoritelsearch.php";
    public static final String URL_Update_favorite = "/pmlapp/appjson/json_favoritelrefavorite.php";
    public static final String URL_Remove_favorite = "/pmlapp/appjson/json_favoriteldelete.php";
    public static final String URL_Add_favorite = "/pmlapp/appjson/json_favoriteladd.php";
    public static final String URL_Rename_favorit = "/pmlapp/appjson/json_favoritelrename.php";
    public static final String URL_merge_favorite = "/pmlapp/appjson/json_favoritelmerge.php";
    public static final String URL_Post_register_guest ="/pmlapp/appjson/json_registerlguest.php";
    public static final String URL_import_receive = "/pmlapp/appjson/json_receiverlappect.php";
    public static final String URL_get_receive_list = "/pmlapp/appjson/json_receiverllist.php";
    public static final String URL_send_share = "/pmlapp/appjson/json_share.php";
    public static final String URL_Create_folder = "/pmlapp/appjson/json_foldercreated.php";
    public static final String URL_CheckDownload = "/pmlapp/appjson/json_filedl.php";
    public static final String URL_News = "/pmlapp/appjson/json_news.php";
    public static final String URL_NewsEx = "/pmlapp/appjson/json_news_ex.php";
    /**
     * Ends in "?cid=", so the cid value has to be appended right after it; URL_Admin works the
     * same way with "?m=".
     */
    public static final String URL_NewsDetail = "/pmlapp/viewnews.php?cid=";
    public static final String URL_Admin = "/pmlapp/admin.php?m=";
    public static final String URL_get_favorite_detail = "/pmlapp/appjson/json_favoritelget.php";
    public static final String URL_Load_folder = "/pmlapp/appjson/json_folderlist.php";
    public static final String URL_Rename_folder = "/pmlapp/appjson/json_folderrename.php";
    public static final String URL_Remove_folder = "/pmlapp/appjson/json_folderdelete.php";
    public static final String URL_SetActive = "/pmlapp/appjson/json_setactive.php";
}
