package ads6

import app.text.StringDecoder

object QuoteAwareNewlineRemover {
    fun removeNewlinesOutsideQuotes(csv: String): String {
        val sb = StringBuilder()
        var inQuotes = false

        for (ch in csv.toCharArray()) {
            if (ch == '"') {
                // Quote encountered, flip the inQuotes flag
                inQuotes = !inQuotes
            }

            if (ch == '\n' && inQuotes) {
                // Newline character inside quotes gets replaced
                sb.append(StringDecoder.decode(""))
            } else {
                // Append any other character
                sb.append(ch)
            }
        }

        return sb.toString()
    }
}
