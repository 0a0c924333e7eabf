/*
 * Shows the signed-in user's profile and lets them change the display name, open the password
 * screen or go back to the main screen. onCreate binds the layout with this activity as click
 * handler and restores the login token and user id from shared preferences. Every onResume reloads
 * the profile over the network into userResponse and the binding. The name dialog validates input,
 * sends an update built from the loaded profile, and on success patches the local copy and
 * rebinds.
 */
package com.melnotia.shenyin.house.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.melnotia.shenyin.house.R
import com.melnotia.shenyin.house.bean.LoginResponse
import com.melnotia.shenyin.house.bean.QueryUserRequest
import com.melnotia.shenyin.house.bean.QueryUserResponse
import com.melnotia.shenyin.house.bean.Request
import com.melnotia.shenyin.house.bean.UpdateUserRequest
import com.melnotia.shenyin.house.databinding.ActivityMineBinding
import com.melnotia.shenyin.house.network.HouseNetwork
import com.melnotia.shenyin.house.view.ClickHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MineActivity : BaseActivity(), ClickHandler {
    /**
     * The layout is inflated and set as content on first access, which happens in onCreate when
     * the click handler is assigned.
     */
    val binding by lazy { DataBindingUtil.setContentView<ActivityMineBinding>(this, R.layout.activity_mine) }
    private lateinit var loginResponse: LoginResponse
    /**
     * Stays null until a query returns "ok"; the click and dialog paths check it before use.
     */
    var userResponse:QueryUserResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.clickHandler = this
        // Reads the login result saved under "login_res". Its token and user_id feed both
        // requests, and its phone is the fallback for the password screen, so this must run before
        // any click or query.
        loginResponse = Gson().fromJson(
            SPUtils.getInstance("ShenYinHouse").getString("login_res"),
            LoginResponse::class.java
        )
    }

    override fun onResume() {
        super.onResume()
        // Querying here rather than in onCreate refreshes the profile each time the screen comes
        // back into view, such as after returning from the password screen.
        requestQueryUser()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            // 修改密码
            R.id.ivGoModifyPassword -> {
                // Before the profile loads, the phone from the stored login is passed; after that,
                // the phone from the latest query is used.
                if(userResponse==null){
                    gotoPager(ModifyPwdActivity::class.java, ModifyPwdActivity.getBundle(loginResponse.phone), false)
                }else{
                    gotoPager(ModifyPwdActivity::class.java, ModifyPwdActivity.getBundle(userResponse?.phone), false)
                }
            }
            R.id.btnLogout -> {
                // 退出登陆
                gotoPager(MainActivity::class.java, null, false)
            }
            //修改昵称
            R.id.ivGoModifyName->{
                showModifyNameDialog()
            }
        }
    }

    /**
     * 显示输入昵称的弹窗
     */
    private fun showModifyNameDialog() {
        // Without a loaded profile the update could not fill the other fields, so the dialog is
        // not shown.
        if(userResponse==null){
            ToastUtils.showShort("${getString(R.string.set_error)} 用户信息获取失败")
            return
        }
        val editText = EditText(this)
        editText.hint = "请输入姓名"
        val builder = AlertDialog.Builder(this)
            .setTitle("修改姓名")
            .setView(editText)
            .setNegativeButton("取消", { dialog, _ -> dialog.dismiss() })
            .setPositiveButton("确定", { dialog, _ ->
                val newName = editText.text.toString().trim()
                // Input is trimmed first, so "  Li  " compares as "Li". Blank input and a name
                // equal to the current one are rejected with a toast; only a different non-empty
                // name dismisses the dialog and sends the update.
                when{
                    newName.isEmpty()->{
                        ToastUtils.showShort("请输入姓名")
                    }
                    userResponse?.name==newName->{
                        ToastUtils.showShort("请输入不一样的姓名")
                    }
                    else -> {
                        dialog.dismiss()
                        requestUpdateUser(newName)
                    }


                }
            })

        builder.show()
    }

    /**
     * 查询信息
     */
    private fun requestQueryUser() {
        launch {
            // The network call runs on the IO dispatcher, and the result is handled after
            // withContext returns, back in the coroutine's own context.
            val queryUserResponse = withContext(Dispatchers.IO) {
                val queryUserRequest =
                    Request(QueryUserRequest(loginResponse.token, loginResponse.user_id))
                HouseNetwork.instance.queryUser(queryUserRequest)
            }
            // A null response fails the safe call and goes to the error toast, the same as any
            // result other than "ok".
            if (queryUserResponse?.result == "ok") {
                userResponse = queryUserResponse.data
                binding.response = userResponse
                binding.executePendingBindings()
            } else {
                ToastUtils.showShort(getString(R.string.tip_load_err))
            }
        }
    }


    /**
     * 修改信息
     */
    private fun requestUpdateUser(newName:String) {
        launch {
            val updateUserResponse = withContext(Dispatchers.IO) {
                // The update carries every profile field, so each is copied from the loaded
                // profile with null turned into "". For example, a null email is sent as "". Only
                // the name takes the new value.
                val updateUserRequest =
                    UpdateUserRequest(
                        userResponse?.address?:"",
                        userResponse?.birthday?:"",
                        userResponse?.city?:"",
                        userResponse?.email?:"",
                        newName,
                        userResponse?.phone?:"",
                        userResponse?.sex?:"",
                        loginResponse.token,
                        loginResponse.user_id
                    )
                val request = Request(updateUserRequest)
                HouseNetwork.instance.updateUser(request)
            }
            if (updateUserResponse?.result == "ok") {
                ToastUtils.showShort(getString(R.string.tip_modify_success))
                // The local copy is patched and rebound instead of queried again, so the screen
                // shows the new name at once.
                userResponse?.name = newName
                binding.response = userResponse
                binding.executePendingBindings()
            } else {
                ToastUtils.showShort(getString(R.string.tip_modify_fail))
            }
        }
    }
}
