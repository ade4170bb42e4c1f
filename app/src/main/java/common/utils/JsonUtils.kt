package common.utils

import com.fasterxml.jackson.databind.ObjectMapper

/** One shared Jackson mapper; the classes' own annotations say what is written. */
class JsonUtils private constructor() {

    private val mapper = ObjectMapper()

    /**
     * writeValueAsString throws JsonProcessingException when a value cannot be written.
     */
    fun toJson(value: Any): String? = mapper.writeValueAsString(value)

    companion object {
        private val instance = JsonUtils()

        fun getInstance(): JsonUtils? = instance
    }
}
