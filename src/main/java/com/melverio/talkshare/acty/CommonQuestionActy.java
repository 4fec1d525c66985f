/*
 * Shows a list of rule or question entries chosen by an integer typeId taken from the launching
 * intent. onCreate reads typeId, sets a matching header title, then loadInfo sends a GET for that
 * type's rule list. The reply comes back as a message on handler, which parses it into RuleModel
 * items and installs a fresh adapter on the list. typeId is the only input to both the title
 * choice and the request, so the two always describe the same type.
 */
package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.CommonQuesAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.RuleModel;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.ArrayList;

public class CommonQuestionActy extends BaseActy{

    private ListView question_Lv;
    private CommonQuesAdapter commonQuesAdapter;
    /**
     * Replaced as a whole by each successful response, not appended to.
     */
    ArrayList<RuleModel> list = new ArrayList<>();
    private TitleLayout layout_title;
    int typeId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_common_question);
        // An intent with no typeId gives 0, which falls into the first case below and requests the
        // list for type 0.
        typeId = getIntent().getIntExtra("typeId",0);
        // Must run before the switch, which calls setTitle on the layout_title found here.
        initView();
        switch (typeId){
            case 0://没有传值就是常见问题
                layout_title.setTitle("常见问题");
                break;
            case ConstantDescUtils.GLOD_QUESTION_TYPE:
                layout_title.setTitle("常见问题");
                break;
            case ConstantDescUtils.POINT_RULE_TYPE:
                layout_title.setTitle("积分规则");
                break;
            case 4:
                layout_title.setTitle("玩转提现");
                break;
            case ConstantDescUtils.PROMIT_STRATEGY_TYPE:
                layout_title.setTitle("升级攻略");
                break;
            case 6:
                layout_title.setTitle("打赏规则");
                break;
            case ConstantDescUtils.RED_ENVELOP_TYPE:
                layout_title.setTitle("塞红包规则");
                break;
            case ConstantDescUtils.TRANSATION_RECORD_TYPE:
                layout_title.setTitle("常见问题");
                break;
            // Unlisted types keep whatever title the layout sets and still load their list.
            default:
                break;
        }
        loadInfo();
    }

    public void initView() {
        question_Lv = (ListView) findViewById(R.id.question_lv);
        layout_title = (TitleLayout) findViewById(R.id.layout_title);
    }

    public void loadInfo() {
        // The request code must match the case in handler, or the response is dropped.
        HttpGetUtils httpGetUtils = new HttpGetUtils(ConstantDescUtils.GET_RULE_LIST(typeId), null, handler, "GET", ConstantDescUtils.COMMON_QUESTION_FLAG);
        httpGetUtils.showProgress(this);
        httpGetUtils.start();
    }

    /**
     * Created with no Looper argument, so it binds to the main thread's looper; handleMessage runs
     * on the UI thread and may touch the list view.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ConstantDescUtils.COMMON_QUESTION_FLAG:
                    // 处理数据
                    BaseMode baseMode = (BaseMode) msg.obj;
                    // Any backcode other than "1001" leaves the list and adapter as they were.
                    if (baseMode.getBackcode().equals("1001")) {
                        list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), RuleModel.class);
                        // A new adapter is built for each response rather than the old one's data
                        // being updated.
                        commonQuesAdapter = new CommonQuesAdapter(CommonQuestionActy.this, list);
                        question_Lv.setAdapter(commonQuesAdapter);
                        commonQuesAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
