/*
 * Models an order's lifecycle state from a server main code and subcode, and marks which states
 * still allow user action. The main code selects the phase. For phases -1, 1 and 4, the subcode
 * then selects one of five outcomes. Any value outside the table becomes Unknown.
 */
package app.request.builder

enum class OrderStatus {

    Unknown,

    UnJoinActive,

    UnJoinOverdue,

    UnJoinLocked,

    UnJoinClosed,

    UnJoinCompleted,

    Uncommitted,

    CommitTimeoutActive,

    CommitTimeoutLocked,

    CommitTimeoutOverdue,

    CommitTimeoutClosed,

    CommitTimeoutCompleted,

    CanceledActive,

    CanceledLocked,

    CanceledOverdue,

    CanceledClosed,

    CanceledCompleted,

    Verifying,

    VerifyFailed,

    Appealed,

    AppealFailed,

    Completed;

    /**
     * True for exactly four states: the active variant of each subcoded phase, plus Uncommitted.
     */
    val actionable: Boolean
        get() = when (this) {
            UnJoinActive,
            Uncommitted,
            CommitTimeoutActive,
            CanceledActive -> true
            else -> false
        }


    companion object {
        /**
         * The subcode counts only for main codes -1, 1 and 4. Subcode 1 means Overdue and 2 means
         * Locked, which is the reverse of the declaration order. For example, fromCodes(2, 4)
         * gives CanceledLocked, fromCodes(7, 0) gives Uncommitted, and code 5 gives Unknown.
         */
        fun fromCodes(subCode: Int, code: Int): OrderStatus {
            return when (code) {
                -1 -> when (subCode) {
                    0 -> UnJoinActive
                    1 -> UnJoinOverdue
                    2 -> UnJoinLocked
                    3 -> UnJoinClosed
                    4 -> UnJoinCompleted
                    else -> Unknown
                }

                0 -> Uncommitted

                1 -> when (subCode) {
                    0 -> CommitTimeoutActive
                    1 -> CommitTimeoutOverdue
                    2 -> CommitTimeoutLocked
                    3 -> CommitTimeoutClosed
                    4 -> CommitTimeoutCompleted
                    else -> Unknown
                }

                2 -> Verifying
                3 -> VerifyFailed

                4 -> when (subCode) {
                    0 -> CanceledActive
                    1 -> CanceledOverdue
                    2 -> CanceledLocked
                    3 -> CanceledClosed
                    4 -> CanceledCompleted
                    else -> Unknown
                }

                6 -> Completed
                7 -> Appealed
                8 -> AppealFailed
                else -> Unknown
            }
        }
    }
}
