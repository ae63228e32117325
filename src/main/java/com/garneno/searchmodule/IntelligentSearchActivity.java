package com.garneno.searchmodule;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garneno.basemodule.BaseActivity;
import com.garneno.constantresmodule.constants.Urls;
import com.garneno.utilsmodule.ToastUtil;
import com.garneno.utilsmodule.router.Router;

public class IntelligentSearchActivity extends BaseActivity {
    /**
     * Tiles looked up in initView and bound to this activity's onClick in initListener; each one
     * is tied to one id branch there.
     */
    private LinearLayout mLlnanke;
    private LinearLayout mLlfengshi;
    private LinearLayout mLlzhongyao;
    private LinearLayout mLlfuke;
    private LinearLayout mLlqixie;
    private LinearLayout mLlxinnao;
    private LinearLayout mLlhaiwaigou;
    private LinearLayout mLlgengduo;
    private LinearLayout mLlman;
    private LinearLayout mLlwoman;
    private LinearLayout mLlchild;
    private LinearLayout mLlthe_elderly;
    private LinearLayout mLloffice_worker;
    private LinearLayout mLlhead;
    private LinearLayout mLlneck;
    private LinearLayout mLlchest;
    private LinearLayout mLlabdomen;
    private LinearLayout mLllimb;
    private LinearLayout mLlbei;
    private LinearLayout mLlskin;
    private LinearLayout mLlgengduo_buwei;
    private LinearLayout mLlonline_kefu;
    private LinearLayout mLlonline_yaoshi;
    private LinearLayout mLltelephone_zixun;
    private LinearLayout mLlScarce;
    private LinearLayout mLlSelfdiagnosis;
    private LinearLayout mLlSort;
    private LinearLayout mLlAdvisory;

    /**
     * Search box that acts only as an entry point, because gaining focus starts the search screen.
     */
    private EditText etSearch;
    /**
     * The scarce-drug tile and the scan icon are also handled in onClick, by their view ids.
     */
    private LinearLayout mLlfind_xique;
    private ImageView ivImgScan;

    /**
     * Clearing focus on return matters because the focus listener fires only when focus changes to
     * true. If the box kept focus after coming back from search, tapping it again would not reopen
     * search.
     */
    @Override
    protected void onResume() {
        super.onResume();
        etSearch.clearFocus();
    }

    /**
     * Sets the tag field inherited from BaseActivity to this screen's code; no other data is
     * loaded here.
     */
    @Override
    protected void initData() throws NullPointerException {
        tag="200062";
    }

    /**
     * Layout inflated for this screen; its ids are the ones read in initView and compared in
     * onClick.
     */
    @Override
    protected int setContentLayout() {
        return R.layout.ac_intelligent_search;
    }

    @Override
    protected void initView() {
        // The left title button closes this screen; the right one does nothing.
        initTitle(2,R.string.intelligent_title, new titleClick() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick(View view) {

            }
        });
        // Each lookup must find its view, because initListener calls setOnClickListener on these
        // fields without null checks. An id absent from the layout makes that call throw
        // NullPointerException.
        mLlnanke = (LinearLayout) findViewById(R.id.ll_nanke);
        mLlfengshi = (LinearLayout) findViewById(R.id.ll_fengshi);
        mLlzhongyao = (LinearLayout) findViewById(R.id.ll_zhongyao);
        mLlfuke = (LinearLayout) findViewById(R.id.ll_fuke);
        mLlqixie = (LinearLayout) findViewById(R.id.ll_qixie);
        mLlxinnao = (LinearLayout) findViewById(R.id.ll_xinnao);
        mLlhaiwaigou = (LinearLayout) findViewById(R.id.ll_haiwaigou);
        mLlgengduo = (LinearLayout) findViewById(R.id.ll_gengduo);
        mLlman = (LinearLayout) findViewById(R.id.ll_man);
        mLlwoman = (LinearLayout) findViewById(R.id.ll_woman);
        mLlchild = (LinearLayout) findViewById(R.id.ll_child);
        mLlthe_elderly = (LinearLayout) findViewById(R.id.ll_the_elderly);
        mLloffice_worker = (LinearLayout) findViewById(R.id.ll_office_worker);
        mLlhead = (LinearLayout) findViewById(R.id.ll_head);
        mLlneck = (LinearLayout) findViewById(R.id.ll_neck);
        mLlchest = (LinearLayout) findViewById(R.id.ll_chest);
        mLlabdomen = (LinearLayout) findViewById(R.id.ll_abdomen);
        mLllimb = (LinearLayout) findViewById(R.id.ll_limb);
        mLlbei = (LinearLayout) findViewById(R.id.ll_bei);
        mLlskin = (LinearLayout) findViewById(R.id.ll_skin);
        mLlgengduo_buwei = (LinearLayout) findViewById(R.id.ll_gengduo_buwei);
        mLlonline_kefu = (LinearLayout) findViewById(R.id.ll_online_kefu);
        mLlonline_yaoshi = (LinearLayout) findViewById(R.id.ll_online_yaoshi);
        mLltelephone_zixun = (LinearLayout) findViewById(R.id.ll_telephone_zixun);
        mLlfind_xique = (LinearLayout) findViewById(R.id.ll_find_xique);
        ivImgScan = (ImageView) findViewById(R.id.img_scan);
        etSearch = (EditText) findViewById(R.id.et_search);
    }

    @Override
    protected void initListener() {
        // Passing this makes every tile report to the single onClick below, which tells them apart
        // by view id.
        mLlnanke.setOnClickListener(this);
        mLlfengshi.setOnClickListener(this);
        mLlzhongyao.setOnClickListener(this);
        mLlfuke.setOnClickListener(this);
        mLlqixie.setOnClickListener(this);
        mLlxinnao.setOnClickListener(this);
        mLlhaiwaigou.setOnClickListener(this);
        mLlgengduo.setOnClickListener(this);
        mLlman.setOnClickListener(this);
        mLlwoman.setOnClickListener(this);
        mLlchild.setOnClickListener(this);
        mLlthe_elderly.setOnClickListener(this);
        mLloffice_worker.setOnClickListener(this);
        mLlhead.setOnClickListener(this);
        mLlneck.setOnClickListener(this);
        mLlchest.setOnClickListener(this);
        mLlabdomen.setOnClickListener(this);
        mLllimb.setOnClickListener(this);
        mLlbei.setOnClickListener(this);
        mLlskin.setOnClickListener(this);
        mLlgengduo_buwei.setOnClickListener(this);
        mLlonline_kefu.setOnClickListener(this);
        mLlonline_yaoshi.setOnClickListener(this);
        mLltelephone_zixun.setOnClickListener(this);
        mLlfind_xique.setOnClickListener(this);
        ivImgScan.setOnClickListener(this);
        // Focus gain, not a click, opens search, so any way the box gets focus starts the search
        // screen.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // The key is the same string that SearchmoduleRouteTable registers.
                    // Router.invoke returns Object, so the result is cast to Intent before
                    // starting.
                    startActivity((Intent)Router.invoke(IntelligentSearchActivity.this,"haoyaoshi://toSearch"));
                }
            }
        });
    }

    /**
     * Left empty; this screen sets up no presenter.
     */
    @Override
    protected void initPresenter() {

    }

    /**
     * Branches on the view id through one if-else chain, so each id runs exactly one branch and an
     * id with no branch does nothing. The web topic branches share a pattern: route to toWeb, put
     * the page address under PARAM_WEB_URL and set isShareShow to true.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_nanke) {//男科
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toWeb");
            intent.putExtra("PARAM_WEB_URL","http://admin.shop.example/hd/andrology/index.html?acpageId=121");
            intent.putExtra("isShareShow",true);
            startActivity(intent);
        } else if (id == R.id.ll_fengshi) {//风湿专题
            Intent intent=(Intent) Router.invoke(this,"haoyaoshi://toWeb");
            intent.putExtra("PARAM_WEB_URL","http://admin.shop.example/hd/rheumatic/index.html?acpageId=132");
            intent.putExtra("isShareShow",true);
            startActivity(intent);
        } else if (id == R.id.ll_zhongyao) {//滋补养生专题
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toWeb");
            intent.putExtra("PARAM_WEB_URL","http://admin.shop.example/hd/nourishing_healh/index.html?acpageId=127");
            intent.putExtra("isShareShow",true);
            startActivity(intent);
        } else if (id == R.id.ll_fuke) {//妇科专题
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toWeb");
            intent.putExtra("PARAM_WEB_URL","http://admin.shop.example/hd/female/index.html?acpageId=123");
            intent.putExtra("isShareShow",true);
            startActivity(intent);
        } else if (id == R.id.ll_qixie) {//骨科专题
            Intent intent=(Intent) Router.invoke(this,"haoyaoshi://toWeb");
            intent.putExtra("PARAM_WEB_URL","http://admin.shop.example/hd/rehabilitation/index.html?acpageId=131");
            intent.putExtra("isShareShow",true);
            startActivity(intent);
        } else if (id == R.id.ll_xinnao) {//糖尿病专题
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toWeb");
            intent.putExtra("PARAM_WEB_URL","http://admin.shop.example/hd/chronic_disease/index.html?acpageId=122");
            intent.putExtra("isShareShow",true);
            startActivity(intent);
        } else if (id == R.id.ll_haiwaigou) {//海外购专题
            // pharmacyId is put as a long (1597L), so the receiving screen must read it with
            // getLongExtra; reading it as an int returns the default instead.
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toPharmacy");
            intent.putExtra("pharmacyId",1597L);
            startActivity(intent);
        } else if (id == R.id.ll_gengduo) {//更多专题
            // type is put as an int extra with value 2 on the toMain route, which AppRouteTable
            // maps to YdMainActivity.
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toMain");
            intent.putExtra("type",2);
            startActivity(intent);
        } else if (id == R.id.ll_man) {//男性专题
            // Example: ll_nanke and ll_man both send acpageId=121, and ll_fuke and ll_woman both
            // send acpageId=123, so each pair opens the same page.
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toWeb");
            intent.putExtra("PARAM_WEB_URL","http://admin.shop.example/hd/andrology/index.html?acpageId=121");
            intent.putExtra("isShareShow",true);
            startActivity(intent);
        } else if (id == R.id.ll_woman) {//女性专题
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toWeb");
            intent.putExtra("PARAM_WEB_URL","http://admin.shop.example/hd/female/index.html?acpageId=123");
            intent.putExtra("isShareShow",true);
            startActivity(intent);
        } else if (id == R.id.ll_child) {//儿童专题
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toWeb");
            intent.putExtra("PARAM_WEB_URL","http://admin.shop.example/hd/pediatrics/index.html?acpageId=130");
            intent.putExtra("isShareShow",true);
            startActivity(intent);
        } else if (id == R.id.ll_the_elderly) {//老年人
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toWeb");
            intent.putExtra("PARAM_WEB_URL","http://admin.shop.example/hd/middle_age/index.html?acpageId=126");
            intent.putExtra("isShareShow",true);
            startActivity(intent);
        } else if (id == R.id.ll_office_worker) {//上班族
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toWeb");
            intent.putExtra("PARAM_WEB_URL","http://admin.shop.example/hd/office_worker/index.html?acpageId=129");
            intent.putExtra("isShareShow",true);
            startActivity(intent);
        } else if (id == R.id.ll_head) {//头部
            // The body-part branches differ only in the PARAM_SYMPTOM_NAME text passed to
            // toSymptom; the receiver gets the label text itself, not an id.
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toSymptom");
            intent.putExtra("PARAM_SYMPTOM_NAME","头部");
            startActivity(intent);
        } else if (id == R.id.ll_neck) {//颈部
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toSymptom");
            intent.putExtra("PARAM_SYMPTOM_NAME","颈部");
            startActivity(intent);
        } else if (id == R.id.ll_chest) {//胸部
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toSymptom");
            intent.putExtra("PARAM_SYMPTOM_NAME","胸部");
            startActivity(intent);
        } else if (id == R.id.ll_abdomen) {//腹部
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toSymptom");
            intent.putExtra("PARAM_SYMPTOM_NAME","腹部");
            startActivity(intent);
        } else if (id == R.id.ll_limb) {//肢部
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toSymptom");
            // Sends 四肢 rather than the inline label 肢部; toSymptom receives the extra value, not
            // the comment text.
            intent.putExtra("PARAM_SYMPTOM_NAME","四肢");
            startActivity(intent);
        } else if (id == R.id.ll_bei) {//背部
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toSymptom");
            // Likewise sends 腰背, while the inline label reads 背部.
            intent.putExtra("PARAM_SYMPTOM_NAME","腰背");
            startActivity(intent);
        } else if (id == R.id.ll_skin) {//皮肤
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toSymptom");
            intent.putExtra("PARAM_SYMPTOM_NAME","皮肤");
            startActivity(intent);
        } else if (id == R.id.ll_gengduo_buwei) {//更多部位
            // Opens the full body view with no extras.
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toBodyView");
            startActivity(intent);
        } else if (id == R.id.ll_online_kefu//在线客服
                || id == R.id.ll_online_yaoshi) {//在线药师
            ToastUtil.showToast("原客服");
        } else if (id == R.id.ll_telephone_zixun) {//电话咨询
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // so no call permission is needed.
            Intent intentCall = new Intent();
            intentCall.setAction(Intent.ACTION_DIAL);
            intentCall.setData(Uri.parse("tel:400-000-0000"));
            startActivity(intentCall);
        } else if (id == R.id.ll_find_xique) {//查找稀缺药
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toWeb");
            // The address is Urls.WEB_DOMAIN followed by a path with no leading slash, so the
            // domain must end with one. Unlike the topic branches, isShareShow is not set, so the
            // web screen sees its default.
            intent.putExtra("PARAM_WEB_URL",Urls.WEB_DOMAIN+"globalSearch/listAPP.htm");
            startActivity(intent);
        } else if (id == R.id.img_scan) {//扫一扫
            // The scanner route gets no extras, and nothing is read back from it because it is
            // started with startActivity rather than startActivityForResult.
            Intent intent=(Intent)Router.invoke(this,"haoyaoshi://toScanner");
            startActivity(intent);
        }
    }
}
