/*
 * Backs a task-publishing screen for one category: it loads that category's task modes from the
 * local database, holds the user's selections and form values, and publishes the task. Publishing
 * runs as a callback chain. The QR code image is uploaded first, then the verify image, and only
 * then is the publish request sent, with the outcome posted to publishResult. fetchUploadToken
 * must have stored a token before publishTask is called, and applyTextInput must return true
 * before getSubmittedText is used.
 */
package app.tohelp.viewmodel

import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.tohelp.data.database.AppDatabase
import app.tohelp.data.database.CategoryEntity
import app.menu.db.dao.TaskModeEntity
import app.tohelp.data.network.ApiServiceHolder
import app.menu.db.UserPrefs
import app.data.repository.CategoryRepository
import app.request.builder.QiniuUploader
import app.request.builder.Result
import app.request.builder.TaskForm
import app.request.builder.ToastUtils
import app.request.builder.Logger.logDebug
import app.request.builder.Logger.logError
import app.request.builder.Logger.logInfo
import app.request.builder.Logger.logWarn

//任务发布
class TaskPublishViewModel(private val entity: CategoryEntity) : BaseViewModel() {
    val validTimes: List<String> = entity.validTimeList

    init {
        logDebug(" ======>>> TaskPublishViewModel, init " + Thread.currentThread())
    }

    private val taskDataSource: CategoryRepository = CategoryRepository(AppDatabase.database.categoryDao())

    /**
     * Loaded asynchronously from the database, so its value can be null at first; the members
     * below that use !! on it must run only after the list has arrived.
     */
    val taskModeList: LiveData<List<TaskModeEntity>> = taskDataSource.getTaskModesByCategory(entity.categoryId)

    val selectModeIndex by lazy { MutableLiveData<Int>() }

    val validTimeIndex by lazy { MutableLiveData<Int>() }

    fun hasValidTimeIndex() = validTimeIndex.value != null

    //任务单数
    var taskCount: Int? = null
    fun hasTaskCount() = taskCount != null

    //每单赏金
    var rewardPerOrder: Int? = null
    fun hasRewardPerOrder() = rewardPerOrder != null

    //服务
    private val repository by lazy {
        ApiServiceHolder.api
    }

    //图片上传的Key
    private var qrCodeKey : String? =null
    private var verifyImageKey : String? =null
    private var selectedModeText: String? = null
    var typedTaskTitle: String? = null
        private set

    /**
     * Prefers the mode title that applyTextInput stored, then the typed title; it throws if
     * neither was set.
     */
    fun getSubmittedText(): String {
        return if (selectedModeText.isNullOrEmpty()) {
            typedTaskTitle!!
        } else {
            selectedModeText!!
        }
    }

    fun getTaskModeName(pos: Int): String {
        // pos must be a valid index into the loaded list.
        return this.taskModeList.value!![pos].defaultTaskTitle
    }

    fun getTaskModeNames() = this.taskModeList.value!!.map {
        it  .assistModeName
    }

    fun getMinRewards() = entity.minRewards

    /**
     * Needs both a posted selection index and a loaded mode list.
     */
    fun getSelectedMode(): TaskModeEntity = this.taskModeList.value!![selectModeIndex.value!!]
    /**
     * Only the exact string "Y" marks a custom mode; "y" or null count as not custom.
     */
    fun isCustomMode() = getSelectedMode().isCustom == "Y"

    val publishResult by lazy { MutableLiveData<Result<Boolean>>() }
    val uploadManager by lazy {
        QiniuUploader()
    }
    private var uploadToken: String? = null

    /**
     * The request runs asynchronously. An unsuccessful response leaves uploadToken as it was, and
     * an exception is only logged.
     */
    fun fetchUploadToken() {
        launchOnMain(
            tryBlock = {
                repository.fetchUploadToken(UserPrefs.token ?: "").let {
                    if (it.isSuccess()) {
                        uploadToken = it.data
                    }
                }
            },
            catchBlock = {
                logWarn("fetchUploadToken error", it)
            })
    }


    fun publishTask(params: TaskForm) {
        // Stops here while no token has been fetched, so nothing is uploaded or posted.
        if(this.uploadToken==null)
        {
            ToastUtils.showShort("获取Token失败")
            return
        }
        uploadManager.token = uploadToken

        logDebug("===== publishTask")

        // Callbacks are built in reverse order of use: qrCodeCb runs uploadVerifyImage, whose
        // callback runs requestPublishTask. A failure at either upload posts Failure and stops the
        // chain.
        val uploadVerifyImageBlock = { isOK: Boolean ->
            if (isOK) {
                requestPublishTask(params)
            } else {
                publishResult!!.postValue(Result.Failure("发布失败"))
            }
        }
        val qrCodeCb = { result: Boolean ->
            if (result) {
                uploadVerifyImage(params, uploadVerifyImageBlock)
            } else {
                //通知结果
                publishResult!!.postValue(Result.Failure("发布失败"))
            }
        }
        this.uploadQrCodeImage(params, qrCodeCb)

        // Logged as soon as the upload starts; the chain finishes later, through the callbacks.
        logDebug("===== publishTask --> 1")
    }

    fun uploadQrCodeImage(
        params: TaskForm,
        onFinished: (isOK: Boolean) -> Unit
    ) {
        logInfo("upload QrCode Image")
        // When there is no file, the step reports success at once so the chain goes on.
        var needUpload = params.hasTaskImageFile()
        if (needUpload) {
            logInfo("upload QrCode Image, need upload")

            val filePath = params.taskImageFile
            // The key is kept here for cleanup and written into params, so the publish request
            // refers to the uploaded file.
            val successCb = { key: String ->
                logDebug("QrCodeImage upload success, key=" + key)
                qrCodeKey = key
                params.setTaskImageFileName(key)

                onFinished(true)
            }
            val failCb = { errorMsg: String ->
                logDebug("QrCodeImage upload failure, $errorMsg")

                onFinished(false)
            }
            this.uploadManager!!.upload(filePath, successCb, failCb)
        } else {
            logInfo("upload QrCode Image, do not need upload")
            onFinished(true)
        }
    }

    private fun uploadVerifyImage(params: TaskForm, onFinished: (isOK: Boolean) -> Unit) {
        logInfo("upload Verify Image")
        // Same pattern as the QR code step, using the verify image fields of params.
        var needUpload = params.hasVerifyImageFile()
        if (needUpload) {
            logInfo("upload Verify Image, need upload")

            val filePath = params.verifyImageFile
            val successCb = { key: String ->
                logDebug("VerifyImage upload success, key=" + key)
                verifyImageKey = key
                params.setVerifyImageFileName(key)

                onFinished(true)
            }
            val failCb = { errorMsg: String ->
                logDebug("VerifyImage upload failure, $errorMsg")

                onFinished(false)
            }
            this.uploadManager!!.upload(filePath, successCb, failCb)
        } else {
            logInfo("upload Verify Image, do not need upload")
            onFinished(true)
        }
    }

    /**
     * Null or empty keys, such as those from a skipped upload, are ignored; any other key is sent
     * to the server's delete call.
     */
    suspend fun submitUploadKey(key:String?){
        if(key.isNullOrEmpty()){
            return
        }

        repository.deleteFile(key)
    }

    private fun requestPublishTask(params: TaskForm) {        //走发布任务的接口
        launchOnMain(tryBlock = {
            logDebug("start publish Task")
            params.parameters.forEach {
                logDebug("    ${it.key} = ${it.value}")
            }
            val result = repository.publishTask(params.parameters)
            if (result.isSuccess()) {
                publishResult!!.postValue(Result.Success(true))
            } else {
                // A failure reported by the server posts its message and deletes the uploaded
                // images. An exception instead posts a generic failure in catchBlock, with no
                // cleanup.
                publishResult!!.postValue(Result.Failure(result.msg))
                //清缓存
                submitUploadKey(qrCodeKey)
                submitUploadKey(verifyImageKey)
            }
        }, catchBlock = { e ->
            logError("publishTask error", e)
            publishResult!!.postValue(Result.Failure("请求失败"))
        })
    }


    /**
     * Uses the mode's default title when it is not blank, otherwise the text typed in the field.
     * For example, a mode title "" and typed text "Help me" store "Help me" as typedTaskTitle and
     * return true.
     */
    fun applyTextInput(edit: EditText): Boolean {
        val pos = this.selectModeIndex.value!!

        val text = this.getTaskModeName(pos)
        // A mode without a title drops the title an earlier mode stored.
        this.selectedModeText = null
        if (!text.isBlank()) {
            this.selectedModeText = text
            return true
        }

        val content = edit.text.toString()
        // Returns false when both are blank; typedTaskTitle then keeps any value stored by an
        // earlier call.
        if (!content.isBlank()) {
            typedTaskTitle = content
            return true
        }
        return false
    }
}
