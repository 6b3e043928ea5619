/*
 * Shows the built-in content catalogue as a collapsible two-level tree, or opens a download dialog
 * when the current device's content has not been downloaded yet. initData builds twelve fixed
 * top-level nodes into treeNodeList and asks the presenter for the children of parent id 1. Each
 * onLoaded call attaches the returned catalogues to the matching top-level node and requests the
 * next id, so the twelve requests run one after another. After the twelfth, buildTree hangs the
 * nodes under the root and initTreeView shows them; tapping a child starts ContentActivity for its
 * catalogue.
 */
package com.lormetix.edulearnaid.function.localtree;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.lormetix.edulearnaid.EduLearnAidApplication;
import com.lormetix.edulearnaid.R;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.function.device.ContentDownloadDialog;
import com.lormetix.edulearnaid.function.home.CatalogueListContract;
import com.lormetix.edulearnaid.function.home.CatalogueListPresenter;
import com.lormetix.edulearnaid.function.home.ContentActivity;
import com.lormetix.edulearnaid.function.widget.treeview.TreeNode;
import com.lormetix.edulearnaid.function.widget.treeview.TreeView;
import com.lormetix.edulearnaid.function.widget.treeview.TreeViewAdapter;
import com.lormetix.edulearnaid.model.Catalogue;
import com.lormetix.edulearnaid.model.Device;
import com.lormetix.edulearnaid.model.DeviceModel;
import com.lormetix.edulearnaid.utils.DownloadContentAsync;
import com.lormetix.edulearnaid.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TreeCatalogueActivity extends AppCompatActivity implements CatalogueListContract.View {
    /**
     * Request code passed to startActivityForResult when a tree item opens its content screen.
     */
    private static final int ACTION_RESULT_CONTENT = 0;
    /**
     * Top-level catalogue id that the next onLoaded call belongs to; it starts at 1 to match the
     * first request in initData and reaches 13 once all twelve answers have arrived.
     */
    private long id = 1;
    /**
     * Shared template: switchToCatalog overwrites its id, name and icon on every call, so after
     * the loop it holds type 12's values, and later code reads only its modelId.
     */
    private Catalogue catalogue;
    private  Device device;
    private DeviceModel deviceModel;
    protected Toolbar toolbar;
    private ViewGroup viewGroup;
    CatalogueListContract.Presenter mPresenter;
    private AppLocalDataSource appLocalDataSource;
    ProgressBar progressBar;

    //树型结构
    private TreeView treeView;
    private TreeNode root;
    /**
     * Top-level nodes in creation order, so index i holds the node for catalogue type i + 1.
     */
    private List<TreeNode> treeNodeList;
    /**
     * Guards buildTree so the root gets the top-level nodes only once.
     */
    private Boolean isBuild=false;//只构造一次树
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.catalogue_layout_book);
        ButterKnife.bind(this);
        initView();
        // Created before initData so it exists by the time the load chain reaches buildTree.
        root = TreeNode.root();
        initData();
        initToolbar();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initToolbar() {
        //设置toolbar
        Toolbar mToolBar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolBar);
        mToolBar.setTitle("内置内容");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        //先判断设备是否有绑定
        device = EduLearnAidApplication.getCurrentDevice(getContext());
        appLocalDataSource = new AppLocalDataSource(getContext());
        // The model is looked up by the device's main and minor version; a null result counts as
        // content not yet downloaded.
        deviceModel = appLocalDataSource.getDeviceModel(device.getMainVersion(),device.getMinorVersion());
        //判断是否已下载内容
        if (deviceModel==null || !deviceModel.getIsDownloadContent()) {//需要新下载
            // On this path only the dialog is shown; initData creates no presenter and the tree is
            // not built in this activity instance.
            showDownloadDialog(device);
        } else {//初始化数据
            // mPresenter is used without a null check at the end of this branch, so it must have
            // been assigned through setPresenter by then.
            new CatalogueListPresenter(this, this).subscribe();
            catalogue = new Catalogue();
            catalogue.setParentId(0l);
            catalogue.setStart(0);
            catalogue.setEnd(0);
            treeNodeList = new ArrayList<>();
            if(deviceModel!=null)
                catalogue.setModelId(deviceModel.getId());
            for(int i=1;i<=12;i++)//先构造顶层
                switchToCatalog(i);
            // Starts a chain of sequential requests: each onLoaded call asks for the next parent
            // id, so answers arrive in id order.
            mPresenter.getCatalogue(catalogue.getModelId(), 1l);//再下载第二层数据
        }
    }

    /**
     * Builds the top-level node for one catalogue type and appends it; the node gets only a
     * display string, while the name, icon and description go into the shared template rather than
     * onto the node.
     */
    private void switchToCatalog(Integer type) {
        catalogue.setId((long) type);
        TreeNode node;
        if(deviceModel!=null)
            catalogue.setModelId(deviceModel.getId());
        switch (type) {
            case 1:
                node = new TreeNode("百科全书");
                catalogue.setName(getString(R.string.nav_encyclopaedia));
                catalogue.setIconRecId(R.mipmap.icon_encyclopaedia);
                break;
            case 2:
                node = new TreeNode("儿童歌谣");
                catalogue.setName(getString(R.string.nav_songs_and_chants));
                catalogue.setIconRecId(R.mipmap.icon_songs_and_chants);
                break;
            case 3:
                node = new TreeNode("国学经典");
                catalogue.setName(getString(R.string.nav_chinese_classics));
                catalogue.setIconRecId(R.mipmap.icon_chinese_classics);
                break;
            case 4:
                node = new TreeNode("唐诗宋词");
                catalogue.setName(getString(R.string.nav_poetry));
                catalogue.setIconRecId(R.mipmap.icon_poetry);
                break;
            case 5:
                node = new TreeNode("西方古典");
                catalogue.setName(getString(R.string.nav_foreign_classics));
                catalogue.setIconRecId(R.mipmap.icon_foreign_classics);
                break;
            case 6:
                node = new TreeNode("益智故事");
                catalogue.setName(getString(R.string.nav_story));
                catalogue.setIconRecId(R.mipmap.icon_story);
                break;
            case 7:
                node = new TreeNode("英语启蒙");
                catalogue.setName(getString(R.string.nav_english_starter));
                catalogue.setIconRecId(R.mipmap.icon_english_starter);
                break;
            case 8:
                node = new TreeNode("中国民乐");
                catalogue.setName(getString(R.string.nav_chinese_music));
                catalogue.setIconRecId(R.mipmap.icon_encyclopaedia);
                break;
            case 9:
                node = new TreeNode("0~3岁");
                catalogue.setName(getString(R.string.nav_age_0_3));
                catalogue.setIconRecId(R.drawable.catalog_age_0_3);
                catalogue.setDescription(getString(R.string.age_0_3_desc));
                break;
            case 10:
                node = new TreeNode("3~6岁");
                catalogue.setName(getString(R.string.nav_age_3_6));
                catalogue.setIconRecId(R.drawable.catalog_age_3_6);
                catalogue.setDescription(getString(R.string.age_3_6_desc));
                break;
            case 11:
                node = new TreeNode("6~13岁");
                catalogue.setName(getString(R.string.nav_age_6_13));
                catalogue.setIconRecId(R.drawable.catalog_age_6_13);
                catalogue.setDescription(getString(R.string.age_6_13_desc));
                break;
            case 12:
                node = new TreeNode("13岁以上");
                catalogue.setName(getString(R.string.nav_age_13_above));
                catalogue.setIconRecId(R.drawable.catalog_age_13_above);
                catalogue.setDescription(getString(R.string.age_13_above_desc));
                break;
            default:
                node = new TreeNode(null);
                node.setLevel(0);
        }
        // Every top-level node, whatever the case, ends at level 0 and starts collapsed.
        node.setLevel(0);
        node.setExpanded(false);
        // Called for types 1 to 12 in order, so type 3 lands at index 2, the slot onLoaded fills
        // while id is 3.
        treeNodeList.add(node);
    }

    /**
     * 显示下载弹框 下载指定设备下的内容
     */
    private void showDownloadDialog(Device device) {
        FragmentManager fm = getSupportFragmentManager();
        ContentDownloadDialog contentDownloadDialog = ContentDownloadDialog.newInstance(device);
        contentDownloadDialog.setContentDownloadListener(new ContentDownloadDialog.ContentDownloadListener() {
            @Override
            public void onFinish() {
            }
            @Override
            public void onFailed(DownloadContentAsync.DownloadResult downloadResult) {
                ToastUtil.showToast(TreeCatalogueActivity.this.getString(R.string.err_download) + "," + downloadResult.getMessag(), Toast.LENGTH_SHORT);
            }
        });
        contentDownloadDialog.show(fm, "fragment_content_download");
    }

    /**
     * Joins the values of at most five selected nodes, each followed by a comma; with seven
     * selected, the text ends with the fifth value and then "...and 2 more."
     */
    private String getSelectedNodes() {
        StringBuilder selection = new StringBuilder("You have selected: ");
        List<TreeNode> selectedNodeList = treeView.getSelectedNodes();
        for (int i = 0; i < selectedNodeList.size(); i++) {
            if (i >= 5) {
                selection.append("...and " + (selectedNodeList.size() - 5) + " more.");
                break;
            } else {
                selection.append(selectedNodeList.get(i).getValue().toString() + ",");
            }
        }
        return selection.toString();
    }

    private String getParentName(TreeNode node) {
        return null;
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public synchronized void onLoaded(List<Catalogue> catalogues) {
        for (Catalogue catalogue : catalogues) {
            TreeNode childNode = new TreeNode(catalogue.getName());
            childNode.setLevel(1);
            childNode.setExpanded(false);
            childNode.setCatalogue(catalogue);
            childNode.setParentName(catalogue.getName());
            // id is 1-based and the list is 0-based, so id 1 fills index 0.
            treeNodeList.get((int)id-1).addChild(childNode);
        }
        id++;
        // The twelfth answer arrives with id 12, which becomes 13 here, so the tree is built and
        // no further request goes out.
        if(id==13) {//所有的目录查询完
            buildTree();//构建树形结构
            return;
        }
        // The loop variable has gone out of scope, so this reads the field, whose modelId was set
        // in initData.
        mPresenter.getCatalogue(catalogue.getModelId(), id);//只要第二层的数据

    }
    /**
     * Moves the top-level nodes under the root in list order, then creates the view; the isBuild
     * check keeps a second call from adding them twice.
     */
    private void buildTree(){
        if(isBuild==true)
            return;
        else
            isBuild=true;
        for (int i = 0; i < treeNodeList.size(); i++) {
            TreeNode parentNode = treeNodeList.get(i);
            root.addChild(parentNode);
        }
        initTreeView();
    }
    private void initTreeView(){
        treeView= new TreeView(root, this, new FactoryNodeView());
        View view = treeView.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(view);
        treeView.getAdapter().setOnItemClickListener(new TreeViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int nodeId, TreeNode node) {
                // Only nodes with a catalogue open content: onLoaded sets one on each level-1
                // node, while switchToCatalog sets none on the top-level nodes.
                if (node.getCatalogue() == null)
                    return;
                TreeCatalogueActivity.this.startActivityForResult(ContentActivity.launchIntent(getContext(),
                        node.getCatalogue(),
                        node.getCatalogue().getName()), ACTION_RESULT_CONTENT);
            }
        });
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void handleError(Throwable e) {
    }

    private Context getContext() {
        return this;
    }

    private void setLightStatusBar(View view) {
        // The light status bar flag exists from API 23, so older versions are left unchanged; the
        // OR keeps the flags already set on the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int originSysUiVis = view.getSystemUiVisibility();
            int sysUiVis = originSysUiVis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().setStatusBarColor(getColor(R.color.lt_white_2));
            view.setSystemUiVisibility(sysUiVis);
        }
    }

    /**
     * Finds the container that initTreeView later adds the tree to, and applies the light status
     * bar through it.
     */
    private void initView() {
        viewGroup = findViewById(R.id.container);
        setSupportActionBar(toolbar);
        setLightStatusBar(viewGroup);

    }

    @Override
    public void setPresenter(CatalogueListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The null check covers the download path, where initData creates no presenter.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }

}
